package com.solmeno.rootcheckp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Runs the device's own shell programs for the checks and hands back what they printed.
 */
public class CoreTask {

	/**
	 * Runs command in the shell program shell ("sh" or "su") and returns what it printed on
	 * stream ("stdout"); the shell's own error messages, such as "No such file" or "Permission
	 * denied", are merged into it, since parseRootResult looks for them. A shell that cannot be
	 * started gives the reason instead.
	 */
	public String runShellCommand(String shell, String stream, String command) {
		StringBuilder output = new StringBuilder();
		try {
			Process process = new ProcessBuilder(shell).redirectErrorStream("stdout".equals(stream)).start();
			OutputStream input = process.getOutputStream();
			input.write((command + "\nexit\n").getBytes());
			input.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				output.append(line).append("\n");
			}
			process.waitFor();
		} catch (Exception e) {
			output.append(e.getMessage());
		}
		return output.toString();
	}

	/**
	 * Runs busybox through sh, as the widget does: its banner "BusyBox v... (...)" and its
	 * "Currently defined functions:" list, or the shell's error ("busybox: not found",
	 * "exec: busybox: permission denied").
	 */
	public String busyboxPresent() {
		return runShellCommand("sh", "stdout", "exec busybox");
	}
}
