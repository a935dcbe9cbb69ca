package com.lanvaria.dmapp189111;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stand-in server (its clock set by -Dclock=yyyy-MM-ddTHH:mm, China time, and a newer
 * release published by -Drelease=CODE, if given), then the app from its launcher activity in
 * Robolectric, with the host doing the OS's part. After each step it prints the screen (activity,
 * dialog, shown texts, last toast) and saves it as target/screens/NN-Activity.png. The user's
 * actions come one a line from standard input: click TEXT (or #id), hold TEXT (or #id: a long
 * press), type FIELD TEXT (FIELD is a hint or an id name), swipe left|right, back, wait SECONDS,
 * launch (the app's icon again), js METHOD [ARG] (the web page calls its app bridge), link URL (a
 * link of the page is followed), quit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    private int shot;
    private String lastToast;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (System.getProperty("clock") != null) {
            Host.server().setClock(java.time.LocalDateTime.parse(System.getProperty("clock")));
        }
        if (System.getProperty("release") != null) {
            Host.server().store.publish(Integer.parseInt(System.getProperty("release")), false, "新版本", 512 * 1024);
        }
        Host host = new Host();
        System.out.println("stand-in server on " + Host.server().address() + ", clock " + Host.server().localNow());
        host.launch();
        show(host, "launch");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "click":
                        host.click(line.trim().substring(6));
                        break;
                    case "hold":
                        host.hold(line.trim().substring(5));
                        break;
                    case "type":
                        host.type(words[1], words[2]);
                        break;
                    case "swipe":
                        host.swipe("left".equals(words[1]));
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.settle((long) (Double.parseDouble(words[1]) * 1000));
                        break;
                    case "launch":
                        host.launch();
                        break;
                    case "link":
                        host.link(words[1]);
                        break;
                    case "js":
                        System.out.println("   page answers: " + host.js(words[1], java.util.Arrays.copyOfRange(words, 2, words.length)));
                        break;
                    case "quit":
                        return;
                    default:
                        if (!words[0].isEmpty()) {
                            System.out.println("? " + line);
                        }
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            host.settle(1000);
            show(host, line.trim());
        }
    }

    private void show(Host host, String step) throws Exception {
        String name = host.current() == null ? "none" : host.current().getClass().getSimpleName();
        StringBuilder out = new StringBuilder();
        out.append(String.format("== [%02d] %s: %s%s%n", ++shot, step, name, host.dialog() != null ? " + dialog" : ""));
        if (host.current() == null) {
            // the app has closed: nothing shows
            System.out.print(out);
            return;
        }
        out.append("   ").append(String.join(" | ", host.texts())).append('\n');
        String toast = host.toast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append("   toast: ").append(toast).append('\n');
            lastToast = toast;
        }
        for (String intent : host.outside()) {
            out.append("   sent out: ").append(intent).append('\n');
        }
        host.outside().clear();
        System.out.print(out);
        host.screenshot(new File("target/screens", String.format("%02d-%s.png", shot, name)));
    }
}
