package com.ralsavan.analytics;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import standin.RunProcedure;

public class GetDenseRankTest {
	@Test
	public void equalValuesShareARankAndTheNextValueTakesTheNextOne() throws Exception {
		assertEquals(Arrays.asList(Arrays.asList(1.0, 1), Arrays.asList(3.0, 2), Arrays.asList(3.0, 2),
				Arrays.asList(5.0, 3)), RunProcedure.run(new GetDenseRank(), 3, 1, 3, 5).get("cursor"));
	}

	@Test
	public void emptyInputGivesNoRows() throws Exception {
		assertEquals(Collections.emptyList(), RunProcedure.run(new GetDenseRank()).get("cursor"));
	}
}
