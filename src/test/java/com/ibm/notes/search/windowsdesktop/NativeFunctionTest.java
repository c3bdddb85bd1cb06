/*
 * Runs NativeFunction's console entry point with one newline byte on standard input and passes
 * only if nothing reaches standard error.
 */
package com.ibm.notes.search.windowsdesktop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/**
 * The engine console check, as `java NativeFunction` runs it.
 */
public class NativeFunctionTest {

	@Test
	public void consoleCheckRunsItsSampleQueryAfterOneByte() {
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Standard input and standard error are replaced before main runs and are not restored
		// afterwards.
		System.setIn(new ByteArrayInputStream(new byte[] { '\n' }));
		System.setErr(new PrintStream(errors));
		NativeFunction.main(new String[0]);
		assertEquals("", errors.toString());
	}
}
