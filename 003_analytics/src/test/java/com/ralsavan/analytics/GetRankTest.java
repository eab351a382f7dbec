package com.ralsavan.analytics;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import standin.RunProcedure;

public class GetRankTest {
    @Test
    public void equalValuesShareTheRankOfTheirFirstPosition() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList(1.0, 1), Arrays.asList(3.0, 2), Arrays.asList(3.0, 2),
                Arrays.asList(5.0, 4)), RunProcedure.run(new GetRank(), 3, 1, 3, 5).get("cursor"));
    }

    @Test
    public void emptyInputAfterACallWithValuesGivesNoRows() throws Exception {
        RunProcedure.run(new GetRank(), 3, 1, 3, 5);
        assertEquals(Collections.emptyList(), RunProcedure.run(new GetRank()).get("cursor"));
    }
}
