/*
 * Stand-in (stubs/host) for the native pin-pad library "ppcomp": a Robolectric shadow of
 * PPCompNative, one pin pad per PPCompNative object. It drives the hardware only through the
 * GediNative callbacks that the "gedi" stand-in keeps (keypad, magnetic, chip and contactless
 * readers, keys and crypto of the device stand-in) and the display only through PPCompBase's
 * Text, Clear, MenuStart and MenuShow. Replies are laid out as the app's parsers read them.
 * A collecting command (PP_Start...) runs on its own thread; its PP_ poll answers PP_PROCESSING
 * until it has a result, and PP_NOTIFY with a message to show meanwhile. No EMV kernel, no
 * certificate checks, no real DUKPT derivation.
 */
package host.pinpad;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import br.com.alvonia.gedi.impl.GediNative;
import br.com.alvonia.ppcomp.IPPCompConstants;
import br.com.alvonia.ppcomp.PPCompNative;
import host.gedi.ShadowGediNative;

@Implements(PPCompNative.class)
public class ShadowPPCompNative implements IPPCompConstants {
    /**
     * GetVersion returns this fixed string on every call; the native library reports the version
     * of the build that is actually loaded.
     */
    static final String VERSION = "PPCOMP-HOST 1.00";

    /** A PP_ return code other than PP_OK, raised by a command's work. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code) {
            super("PP " + code);
            this.code = code;
        }
    }

    interface Work {
        String run(Command c) throws Fail;
    }

    /** A collecting command: its thread, its notices and, once done, its code and reply. */
    final class Command {
        final String name;
        final BlockingQueue<String> notices = new LinkedBlockingQueue<>();
        volatile int code = PP_PROCESSING;
        volatile String reply = "";
        volatile boolean aborted;
        private boolean tabExp;
        private boolean resumed;

        Command(String name) {
            this.name = name;
        }

        void notice(String msg) {
            notices.add(msg);
        }

        void check() throws Fail {
            if (aborted) {
                throw new Fail(PP_CANCEL);
            }
        }

        void pause() throws Fail {
            check();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new Fail(PP_CANCEL);
            }
        }

        /** Answers PP_TABEXP to the next poll and waits for PP_ResumeGetCard. */
        synchronized void tablesExpired() throws Fail {
            tabExp = true;
            resumed = false;
            while (!resumed) {
                check();
                try {
                    wait(50);
                } catch (InterruptedException e) {
                    throw new Fail(PP_CANCEL);
                }
            }
        }

        synchronized boolean takeTabExp() {
            boolean t = tabExp;
            tabExp = false;
            return t;
        }

        synchronized boolean resume() {
            if (tabExp || resumed) {
                return false;
            }
            resumed = true;
            notifyAll();
            return true;
        }
    }

    private Object dsp;
    GediNative gedi;
    private final Tables tables = new Tables();
    private volatile boolean open;
    private volatile Command command;
    final Commands commands = new Commands(this);

    // Hardware and display

    /** The GEDI callbacks: those registered when the library was initialised. */
    GediNative gedi() throws Fail {
        if (gedi == null) {
            throw new Fail(PP_EXECERR);
        }
        return gedi;
    }

    Tables tables() {
        return tables;
    }

    private Object callDsp(String name, Class<?>[] types, Object... args) {
        if (dsp == null) {
            return 0;
        }
        try {
            Method m = Class.forName("br.com.alvonia.ppcomp.PPCompBase").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(dsp, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] z(String s) {
        return (s + "\0").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Shows two display lines; text longer than 16 goes on to the second line. */
    void text(String msg) {
        String line1 = msg.length() > 16 ? msg.substring(0, 16) : msg;
        String line2 = msg.length() > 16 ? msg.substring(16) : "";
        int cr = msg.indexOf('\r');
        if (cr >= 0) {
            line1 = msg.substring(0, cr);
            line2 = msg.substring(cr + 1);
        }
        callDsp("Text", new Class<?>[]{long.class, byte[].class, byte[].class}, 0L, z(line1.trim()), z(line2.trim()));
    }

    void clear() {
        callDsp("Clear", new Class<?>[0]);
    }

    /** Shows a menu and returns the item picked, or -1. */
    int menu(String title, java.util.List<String> items) {
        long[] handle = {0};
        callDsp("MenuStart", new Class<?>[]{byte[].class, long[].class}, z(title), handle);
        return (Integer) callDsp("MenuShow", new Class<?>[]{long.class, byte[].class, int.class}, handle[0],
                z(String.join("\r", items)), 0);
    }

    // Commands

    private static int write(String s, byte[] buf) {
        if (buf != null) {
            Arrays.fill(buf, (byte) 0);
            byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
            System.arraycopy(b, 0, buf, 0, Math.min(b.length, buf.length - 1));
        }
        return PP_OK;
    }

    /** Runs a command that answers at once. */
    private int now(Work work, byte[] out) {
        if (!open) {
            return PP_NOTOPEN;
        }
        try {
            return write(work.run(null), out);
        } catch (Fail f) {
            return f.code;
        } catch (RuntimeException e) {
            return PP_INVPARM;
        }
    }

    /** Starts a collecting command on its own thread. */
    private synchronized int start(String name, Work work) {
        if (!open) {
            return PP_NOTOPEN;
        }
        if (command != null) {
            return PP_INVCALL;
        }
        Command c = new Command(name);
        command = c;
        Thread t = new Thread(() -> {
            String reply = "";
            int code;
            try {
                reply = work.run(c);
                code = PP_OK;
            } catch (Fail f) {
                code = f.code;
            } catch (RuntimeException e) {
                code = PP_INVPARM;
            }
            c.reply = reply;
            c.code = code;
        }, "pinpad-" + name);
        t.setDaemon(true);
        t.start();
        return PP_OK;
    }

    /** Answers a poll of the running command: processing, a notice, table expiry or the result. */
    private int poll(String name, byte[] out, byte[] notice) {
        Command c;
        synchronized (this) {
            c = command;
        }
        if (!open) {
            return PP_NOTOPEN;
        }
        if (c == null || !c.name.equals(name)) {
            return PP_INVCALL;
        }
        String msg = c.notices.poll();
        if (msg != null && notice != null) {
            write(msg, notice);
            return PP_NOTIFY;
        }
        if (c.takeTabExp()) {
            return PP_TABEXP;
        }
        if (c.code == PP_PROCESSING) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return PP_PROCESSING;
        }
        synchronized (this) {
            if (command == c) {
                command = null;
            }
        }
        write(c.reply, out);
        return c.code;
    }

    void close() {
        open = false;
    }

    @Implementation
    protected int PP_InitLib() {
        gedi = ShadowGediNative.registered();
        if (gedi != null) {
            ShadowGediNative shadow = Shadow.extract(gedi);
            shadow.setKeyListener(commands::keyPressed);
        }
        return PP_OK;
    }

    @Implementation
    protected int PP_SetDirectory(String path) {
        tables.setDirectory(path);
        return PP_OK;
    }

    @Implementation
    protected int PP_DspCallbacks(Object obj) {
        dsp = obj;
        return PP_OK;
    }

    @Implementation
    protected String GetVersion() {
        return VERSION;
    }

    @Implementation
    protected int PP_Open(String psCom) {
        if (open) {
            return PP_ALREADYOPEN;
        }
        // Only the form of the port name is checked here, as exactly two digits; no port or device
        // connection is opened, so PP_Open succeeds with no pin pad attached.
        if (psCom == null || !psCom.matches("\\d{2}")) {
            return PP_INVPARM;
        }
        open = true;
        return PP_OK;
    }

    @Implementation
    protected int PP_Close(String psIdleMsg) {
        return now(c -> commands.close(psIdleMsg), null);
    }

    @Implementation
    protected synchronized int PP_Abort() {
        if (command != null) {
            command.aborted = true;
            command = null;
        }
        return PP_OK;
    }

    @Implementation
    protected int PP_Display(String psMsg) {
        return now(c -> commands.display(psMsg), null);
    }

    @Implementation
    protected int PP_DisplayEx(String psMsg) {
        return now(c -> commands.displayEx(psMsg), null);
    }

    @Implementation
    protected int PP_GetInfo(String psInput, byte[] psOutput) {
        return now(c -> commands.getInfo(psInput), psOutput);
    }

    @Implementation
    protected int PP_GetTimeStamp(String psTabId, byte[] psTimeStamp) {
        if (!open) {
            return PP_NOTOPEN;
        }
        String ts = tables.timestamp(psTabId);
        if (ts == null) {
            return PP_TABERR;
        }
        System.arraycopy(ts.getBytes(StandardCharsets.ISO_8859_1), 0, psTimeStamp, 0, Math.min(10, psTimeStamp.length));
        return PP_OK;
    }

    @Implementation
    protected int PP_TableLoadInit(String psInput) {
        return now(c -> {
            if (!tables.init(psInput)) {
                throw new Fail(PP_INVPARM);
            }
            return "";
        }, null);
    }

    @Implementation
    protected int PP_TableLoadRec(String psInput) {
        return now(c -> {
            int r = tables.rec(psInput);
            if (r != 0) {
                throw new Fail(r < 0 ? PP_INVCALL : PP_INVPARM);
            }
            return "";
        }, null);
    }

    @Implementation
    protected int PP_TableLoadEnd() {
        return now(c -> {
            if (!tables.end()) {
                throw new Fail(PP_TABERR);
            }
            return "";
        }, null);
    }

    @Implementation
    protected int PP_ChangeParameter(String psInput) {
        return now(c -> commands.changeParameter(psInput), null);
    }

    @Implementation
    protected int PP_EncryptBuffer(String psInput, byte[] psOutput) {
        return now(c -> commands.encryptBuffer(psInput), psOutput);
    }

    @Implementation
    protected int PP_GetDUKPT(String psInput, byte[] psOutput) {
        return now(c -> commands.getDUKPT(psInput), psOutput);
    }

    @Implementation
    protected int PP_DefineWKPAN(String psInput, byte[] psOutput) {
        return now(c -> commands.defineWKPAN(psInput), psOutput);
    }

    @Implementation
    protected int PP_FinishChip(String psInput, String psTags, byte[] psOutput) {
        return now(c -> commands.finishChip(psInput, psTags), psOutput);
    }

    @Implementation
    protected int PP_SendCmd(String psCommand, byte[] psOutput) {
        if (psCommand == null || psCommand.length() < 6) {
            return PP_INVPARM;
        }
        String name = psCommand.substring(0, 3);
        byte[] out = new byte[psOutput.length];
        int code;
        String data;
        try {
            String input = psCommand.substring(6, 6 + Integer.parseInt(psCommand.substring(3, 6)));
            code = rawCall(name, input, out);
            data = code == PP_OK ? new String(out, StandardCharsets.ISO_8859_1).substring(0, indexOfZero(out)) : "";
        } catch (RuntimeException e) {
            code = PP_INVPARM;
            data = "";
        }
        return write(name + String.format("%03d%03d", code, data.length()) + data, psOutput);
    }

    private static int indexOfZero(byte[] b) {
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0) {
                return i;
            }
        }
        return b.length;
    }

    /** The handlers that SendCmd can reach by command name. */
    int rawCall(String name, String input, byte[] out) {
        switch (name) {
            case "OPN":
                return PP_Open(input);
            case "CLO":
                return PP_Close(input);
            case "DSP":
                return PP_Display(input);
            case "DEX":
                return PP_DisplayEx(input);
            case "GIN":
                return PP_GetInfo(input, out);
            case "GTS":
                return PP_GetTimeStamp(input, out);
            case "ENB":
                return PP_EncryptBuffer(input, out);
            case "GDU":
                return PP_GetDUKPT(input, out);
            case "CNG":
                return PP_ChangeParameter(input);
            case "DWK":
                return PP_DefineWKPAN(input, out);
            default:
                return PP_INVCALL;
        }
    }

    // Collecting commands

    @Implementation
    protected int PP_StartGetKey() {
        return start("GKY", commands::getKey);
    }

    /** The key read is the result code itself. */
    @Implementation
    protected int PP_GetKey() {
        return poll("GKY", null, null);
    }

    @Implementation
    protected int PP_StartCheckEvent(String psEventID) {
        return start("CKE", c -> commands.checkEvent(c, psEventID));
    }

    @Implementation
    protected int PP_CheckEvent(byte[] psOutput) {
        return poll("CKE", psOutput, null);
    }

    @Implementation
    protected int PP_StartGetCard(String psInput) {
        return start("GCR", c -> commands.getCard(c, psInput));
    }

    @Implementation
    protected int PP_GetCard(byte[] psOutput, byte[] psMsgNotify) {
        return poll("GCR", psOutput, psMsgNotify);
    }

    @Implementation
    protected int PP_ResumeGetCard() {
        Command c = command;
        if (!open) {
            return PP_NOTOPEN;
        }
        return c != null && c.name.equals("GCR") && c.resume() ? PP_OK : PP_INVCALL;
    }

    @Implementation
    protected int PP_StartGetPIN(String psInput) {
        return start("GPN", c -> commands.getPIN(c, psInput));
    }

    @Implementation
    protected int PP_GetPIN(byte[] psOutput, byte[] psMsgNotify) {
        return poll("GPN", psOutput, psMsgNotify);
    }

    @Implementation
    protected int PP_StartGoOnChip(String psInput, String psTags, String psTagsOpt) {
        return start("GOC", c -> commands.goOnChip(c, psInput, psTags, psTagsOpt));
    }

    @Implementation
    protected int PP_GoOnChip(byte[] psOutput, byte[] psMsgNotify) {
        return poll("GOC", psOutput, psMsgNotify);
    }

    @Implementation
    protected int PP_StartRemoveCard(String psMsg) {
        return start("RMC", c -> commands.removeCard(c, psMsg));
    }

    @Implementation
    protected int PP_RemoveCard(byte[] psMsgNotify) {
        return poll("RMC", null, psMsgNotify);
    }

    @Implementation
    protected int PP_StartGenericCmd(String psCmd) {
        return start("GEN", c -> commands.genericCmd(c, psCmd));
    }

    @Implementation
    protected int PP_GenericCmd(byte[] psOutput, byte[] psMsgNotify) {
        return poll("GEN", psOutput, psMsgNotify);
    }

    @Implementation
    protected int PP_StartChipDirect(String psInput) {
        return start("CHP", c -> commands.chipDirect(c, psInput));
    }

    @Implementation
    protected int PP_ChipDirect(byte[] psOutput) {
        return poll("CHP", psOutput, null);
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
