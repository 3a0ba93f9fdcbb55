package com.solmeno.rootcheckp;

import java.io.OutputStream;

/**
 * Tells whether su gives this app a working root shell.
 */
public class ShellCommand {

	/**
	 * True when su starts and the id it runs exits with 0; a missing su, a refusal or any error
	 * gives false.
	 */
	public boolean canSU() {
		try {
			Process process = new ProcessBuilder("su").redirectErrorStream(true).start();
			OutputStream input = process.getOutputStream();
			input.write("exec id\n".getBytes());
			input.close();
			while (process.getInputStream().read() != -1) {
				// Drain what id prints, so it never blocks on a full pipe.
			}
			return process.waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
