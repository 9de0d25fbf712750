/*
 * Makes sure a backend server is listening on port 443 of the configured address before tests run,
 * starting one as a separate Java process when nothing answers. It also reads that process's log
 * to find the verification code it wrote for a phone number. ensureRunning must have run first,
 * because lastSmsCode reads the log file the launched process writes.
 */
package com.belvoro.sutianxia;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the backend stand-in (stubs/server) in its own JVM when nothing answers on its address. */
public final class StubServerProcess {

    /**
     * Kept static so the shutdown hook can still reach the launched process and destroy it when
     * the test JVM exits.
     */
    private static Process process;

    private StubServerProcess() {
    }

    /**
     * Synchronized so two callers cannot each find the port closed and launch two servers.
     */
    public static synchronized void ensureRunning() throws Exception {
        String ip = System.getProperty("stub.server.ip", "127.0.0.1");
        if (answers(ip)) {
            return;
        }
        // The stub.server.log property must be set: new File(null) throws NullPointerException.
        File log = new File(System.getProperty("stub.server.log"));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Stderr is merged into the log, so a startup error shows in the exception message below
        // and SMS lines can be read back by lastSmsCode.
        process = new ProcessBuilder(java, "-Dfile.encoding=UTF-8", "-cp", System.getProperty("stub.server.classpath"), "StubServer",
                System.getProperty("stub.server.keystore"), ip, "443")
                .redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        // Polls every 100 ms for up to 20 s; it gives up early if the process has already exited.
        long end = System.currentTimeMillis() + 20000;
        while (!answers(ip)) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("stub server did not start: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            Thread.sleep(100);
        }
    }

    private static boolean answers(String ip) {
        try (Socket socket = new Socket()) {
            // A 300 ms connect timeout; any failure, whether refused, timed out or an unknown
            // host, counts as not answering.
            socket.connect(new InetSocketAddress(ip, 443), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The last SMS code the server's SMS stand-in "sent" to this phone. */
    public static String lastSmsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(new File(System.getProperty("stub.server.log")).toPath(), StandardCharsets.UTF_8);
        // Matches a whole line, e.g. "SMS 13900001234 type=2 code=4821" gives "4821"; quoting the
        // phone keeps its characters literal.
        Pattern pattern = Pattern.compile("^SMS " + Pattern.quote(phone) + " type=\\d+ code=(\\d+)$");
        // Scans from the end, so when several codes were sent to the same phone the newest one
        // wins.
        for (int i = lines.size() - 1; i >= 0; i--) {
            Matcher m = pattern.matcher(lines.get(i));
            if (m.matches()) {
                return m.group(1);
            }
        }
        throw new AssertionError("no SMS code sent to " + phone);
    }
}
