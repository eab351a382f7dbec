/*
 * Checks the dense-rank procedure through RunProcedure. RunProcedure feeds the numbers in as a
 * one-column input cursor and drains the returned cursor into rows of value and rank, sorted by
 * ascending value.
 */
package com.ralsavan.analytics;

import static org.junit.Assert.assertEquals;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.compositesw.extension.CustomProcedureException;

import standin.RunProcedure;

public class GetDenseRankTest {
	@Test
	public void equalValuesShareARankAndTheNextValueTakesTheNextOne() throws Exception {
		// Input 3, 1, 3, 5 sorts to 1, 3, 3, 5; both 3s get rank 2 and 5 gets 3, with no gap after
		// the tie.
		assertEquals(Arrays.asList(Arrays.asList(1.0, 1), Arrays.asList(3.0, 2), Arrays.asList(3.0, 2),
				Arrays.asList(5.0, 3)), RunProcedure.run(new GetDenseRank(), 3, 1, 3, 5).get("cursor"));
	}

	@Test
	public void emptyInputGivesNoRows() throws Exception {
		assertEquals(Collections.emptyList(), RunProcedure.run(new GetDenseRank()).get("cursor"));
	}

	@Test
	public void anotherCallBetweenInvokeAndReadingTheCursorLeavesItsRowsAlone() throws Exception {
		GetDenseRank procedure = new GetDenseRank() {
			public void invoke(Object[] inputValues) throws CustomProcedureException, SQLException {
				super.invoke(inputValues);
				try {
					// This nested run on a second instance happens after invoke but before
					// RunProcedure reads this instance's cursor, so the assertion fails if rows 7,
					// 8, 9 reach it.
					RunProcedure.run(new GetDenseRank(), 7, 8, 9);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		};
		assertEquals(Arrays.asList(Arrays.asList(2.0, 1)), RunProcedure.run(procedure, 2).get("cursor"));
	}
}
