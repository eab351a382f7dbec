/*
 * Checks the median output for odd, even and empty inputs, run through RunProcedure.
 */
package com.ralsavan.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.RunProcedure;

public class GetMedianTest {
	@Test
	public void oddCountTakesTheMiddleValueAndEvenCountTheMeanOfTheTwo() throws Exception {
		assertEquals(3.0, RunProcedure.run(new GetMedian(), 5, 1, 3).get("median"));
		// 4, 1, 3, 2 sorts to 1, 2, 3, 4, and the mean of 2 and 3 is 2.5.
		assertEquals(2.5, RunProcedure.run(new GetMedian(), 4, 1, 3, 2).get("median"));
	}

	@Test
	public void emptyInputGivesZeroAlsoAfterACallWithValues() throws Exception {
		GetMedian procedure = new GetMedian();
		assertEquals(0.0, RunProcedure.run(procedure).get("median"));
		// These values must not carry into the next empty run on this instance.
		RunProcedure.run(procedure, 5, 1, 3);
		assertEquals(0.0, RunProcedure.run(procedure).get("median"));
	}
}
