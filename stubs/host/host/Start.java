/*
 * The start (stubs/host): launches MainActivity under Robolectric, the host here, with the device
 * stand-in plugged in, and prints what the screen shows. Then it reads commands, one a line, from
 * standard input (or from the file given as argument) and prints the screen after each:
 *   menu <title>                 tap a menu item (Open, Get Card, Abort, ...)
 *   type <label>=<text>          type into the field with that label
 *   pick <label>=<value>         radio value, toggle 1/0 or spinner item
 *   mode <n>                     crypto mode of the crypto parameters (0, 1, 3)
 *   run                          press the command button
 *   key <0-9|Anula|Limpa|OK>     press a key of the output page's keypad
 *   choose <n>                   pick item n of the pin pad's menu dialog
 *   wait <ms>                    let the app run
 * and, acting on the device stand-in:
 *   swipe <track1>|<track2>|<track3>
 *   chip|tap <pan> <yymmdd> <name> <aid>=<label> [<aid>=<label> ...]
 *   remove                       take the card out
 *   pin <digits> | pincancel     the cardholder types a PIN, or cancels
 *   savekey <type> <usage> <index> <hex key> [<hex ksn>]
 *                                load a plain key through GEDI KMS (type 0 DES, 1 3DES,
 *                                3 DUKPT 3DES; usage 0 PIN, 1 data)
 */
package host;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import br.com.alvonia.gedi.GEDI;
import br.com.alvonia.gedi.GediManager;
import host.device.Card;
import host.device.Crypto;
import host.device.Device;

import static org.robolectric.Shadows.shadowOf;

public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("ppcomp.script", args[0]);
        }
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws IOException {
            Screen screen = new Screen();
            System.out.println(screen.describe());
            String script = System.getProperty("ppcomp.script");
            BufferedReader in = new BufferedReader(script != null ? new FileReader(script) : new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    execute(screen, line);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                System.out.println(screen.describe());
            }
        }

        private static void execute(Screen screen, String line) {
            String[] w = line.split(" ", 2);
            String arg = w.length > 1 ? w[1] : "";
            String[] kv = arg.split("=", 2);
            String[] words = arg.split(" ");
            Device device = Device.get();
            switch (w[0]) {
                case "menu":
                    screen.menu(arg);
                    break;
                case "type":
                    screen.type(kv[0], kv.length > 1 ? kv[1] : "");
                    break;
                case "pick":
                    screen.pick(kv[0], kv[1]);
                    break;
                case "mode":
                    screen.cryptoMode(arg);
                    break;
                case "run":
                    screen.run();
                    break;
                case "key":
                    screen.key(arg);
                    break;
                case "choose":
                    screen.choose(Integer.parseInt(arg));
                    break;
                case "wait":
                    Screen.pump(Long.parseLong(arg));
                    screen.settle();
                    break;
                case "swipe":
                    String[] t = (arg + "||").split("\\|", -1);
                    device.swipe(t[0], t[1], t[2]);
                    screen.settle();
                    break;
                case "chip":
                case "tap":
                    String[] aids = Arrays.stream(Arrays.copyOfRange(words, 3, words.length))
                            .flatMap(a -> Arrays.stream(a.split("=", 2))).toArray(String[]::new);
                    Card card = new Card(words[0], words[1], words[2].replace('_', ' '), aids);
                    if (w[0].equals("chip")) {
                        device.insertChip(card);
                    } else {
                        device.tapContactless(card);
                    }
                    screen.settle();
                    break;
                case "remove":
                    device.removeCard();
                    screen.settle();
                    break;
                case "pin":
                    device.typePin(arg);
                    screen.settle();
                    break;
                case "pincancel":
                    device.cancelPin();
                    screen.settle();
                    break;
                case "savekey":
                    GEDI gedi = GediManager.getGedi(RuntimeEnvironment.getApplication());
                    Screen.pump(1000);
                    int r = gedi.Kms().SavePlainKey(
                            Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                            Crypto.unhex(words[3]), words.length > 4 ? Crypto.unhex(words[4]) : new byte[0]);
                    System.out.println("SavePlainKey: " + r);
                    break;
                default:
                    throw new IllegalArgumentException("unknown command " + w[0]);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
