/*
 * Stand-in (stubs/host), part of the pin-pad library stand-in: the tables loaded through
 * PP_TableLoadInit/Rec/End, with the timestamp of each network's load, kept in a file of the
 * directory given to PP_SetDirectory.
 */
package host.pinpad;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Tables {
    /** One table record: its network, table id and text. */
    static final class Rec {
        final String rede;
        final String idTab;
        final String text;

        Rec(String rede, String idTab, String text) {
            this.rede = rede;
            this.idTab = idTab;
            this.text = text;
        }

        /** AID table (idTab 1) record: index (2), AID length (2), AID (32), type (2), label (16). */
        String index() {
            return text.substring(0, 2);
        }

        String aid() {
            return text.substring(4, 4 + 2 * Integer.parseInt(text.substring(2, 4)));
        }

        String tipoApl() {
            return text.substring(36, 38);
        }

        String label() {
            return text.substring(38).trim();
        }
    }

    private final Map<String, String> timestamps = new LinkedHashMap<>();
    private final List<Rec> recs = new ArrayList<>();
    private File file;

    private String loadRede;
    private String loadTimestamp;
    private List<Rec> loading;

    synchronized void setDirectory(String path) {
        file = new File(path, "ppcomp_tables.txt");
        timestamps.clear();
        recs.clear();
        if (!file.isFile()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
                String[] f = line.split(" ", 4);
                if (f[0].equals("T")) {
                    timestamps.put(f[1], f[2]);
                } else if (f[0].equals("R")) {
                    recs.add(new Rec(f[1], f[2], f[3]));
                }
            }
        } catch (IOException e) {
            timestamps.clear();
            recs.clear();
        }
    }

    synchronized String timestamp(String rede) {
        return timestamps.get(rede);
    }

    /** Network (2) and timestamp (10). */
    synchronized boolean init(String input) {
        if (input.length() != 12) {
            return false;
        }
        loadRede = input.substring(0, 2);
        loadTimestamp = input.substring(2);
        loading = new ArrayList<>();
        return true;
    }

    /** Record count (2), then each record: size (3, counting itself), table id (1), network (2), text. */
    synchronized int rec(String input) {
        if (loading == null) {
            return -1;
        }
        try {
            int count = Integer.parseInt(input.substring(0, 2));
            int i = 2;
            for (int n = 0; n < count; n++) {
                int size = Integer.parseInt(input.substring(i, i + 3));
                loading.add(new Rec(input.substring(i + 4, i + 6), input.substring(i + 3, i + 4), input.substring(i + 6, i + size)));
                i += size;
            }
            return i == input.length() ? 0 : 1;
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** Replaces the records of the loaded network (all of them for network 00) and saves. */
    synchronized boolean end() {
        if (loading == null) {
            return false;
        }
        recs.removeIf(r -> loadRede.equals("00") || r.rede.equals(loadRede));
        recs.addAll(loading);
        timestamps.put(loadRede, loadTimestamp);
        loading = null;
        StringBuilder sb = new StringBuilder();
        timestamps.forEach((rede, ts) -> sb.append("T ").append(rede).append(' ').append(ts).append('\n'));
        for (Rec r : recs) {
            sb.append("R ").append(r.rede).append(' ').append(r.idTab).append(' ').append(r.text).append('\n');
        }
        try {
            if (file != null) {
                Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * The AID records a card read may use: network 00 takes every network; application type 99
     * every type, and type 00 the network/index pairs of entr.
     */
    synchronized List<Rec> aids(String rede, String tipoApl, List<String> entr) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : recs) {
            if (!r.idTab.equals("1") || !(rede.equals("00") || r.rede.equals(rede))) {
                continue;
            }
            if (tipoApl.equals("99") || r.tipoApl().equals(tipoApl) || (tipoApl.equals("00") && entr.contains(r.rede + r.index()))) {
                out.add(r);
            }
        }
        return out;
    }

    synchronized int count(String rede) {
        int n = 0;
        for (Rec r : recs) {
            n += r.rede.equals(rede) ? 1 : 0;
        }
        return n;
    }
}
