/*
 * Checks NumberUtils' fixed panna lists, the motor and digit-base combination builders, and the
 * checks on motor digits that show a toast when they refuse.
 */
package com.ds.dsgame.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ds.dsgame.work.model.MotorNumberModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The panna lists, the motor and digit-base combinations and the motor digit checks. */
@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    /**
     * Each combination must also carry the amount it was built with, "10" in every call here.
     */
    private static List<String> numbers(List<MotorNumberModel> models) {
        List<String> numbers = new ArrayList<>();
        for (MotorNumberModel model : models) {
            numbers.add(model.getNumber());
            assertEquals("10", model.getAmount());
        }
        return numbers;
    }

    @Test
    public void pannaListsHoldEachPannaOnceWithZeroLast() {
        // 120 is the number of ways to pick three different digits out of ten, and each set
        // appears once in ascending order with 0 moved last, so "120" and never "012".
        assertEquals(120, new HashSet<>(NumberUtils.singlePannaList).size());
        assertEquals(Arrays.asList("120", "123", "124"), NumberUtils.singlePannaList.subList(0, 3));
        assertTrue(NumberUtils.singlePannaList.contains("789"));
        assertFalse(NumberUtils.singlePannaList.contains("012"));
        assertEquals(90, new HashSet<>(NumberUtils.doublePannaList).size());
        assertEquals(Arrays.asList("100", "110", "112"), NumberUtils.doublePannaList.subList(0, 3));
        // A panna with all three digits equal is triple, not double, so "111" is left out.
        assertFalse(NumberUtils.doublePannaList.contains("111"));
        assertEquals(10, NumberUtils.triplePannaList.size());
        List<String> all = new ArrayList<>(NumberUtils.singlePannaList);
        all.addAll(NumberUtils.doublePannaList);
        // The first triple panna is skipped, so sangam holds every single and double panna and
        // nine of the ten triples: 120 + 90 + 9 = 219, with no duplicates.
        all.addAll(NumberUtils.triplePannaList.subList(1, 10));
        assertEquals(new HashSet<>(all), new HashSet<>(NumberUtils.sangamPannaList));
        assertEquals(219, NumberUtils.sangamPannaList.size());
    }

    @Test
    public void motorCombinationsUseOnlyTheGivenDigits() {
        // Four distinct digits give 4 three-digit picks, ordered as in the panna lists with 0
        // last.
        assertEquals(Arrays.asList("120", "130", "230", "123"), numbers(NumberUtils.spMotorCombinations("3210", "10")));
        // Nine digits give 9 choose 3 = 84 single panna combinations.
        assertEquals(84, NumberUtils.spMotorCombinations("123456789", "10").size());
        // From 0123 only pannas with exactly two equal digits come out, using those four digits
        // only.
        assertEquals(Arrays.asList("100", "110", "112", "113", "122", "133", "200", "220", "223", "233", "300", "330"),
                numbers(NumberUtils.dpMotorCombinations("0123", "10")));
        // Position 1 puts the base digit first and runs the second digit 0 to 9; position 2 puts
        // it second.
        assertEquals(Arrays.asList("50", "51", "52", "53", "54", "55", "56", "57", "58", "59"),
                numbers(NumberUtils.digitBaseJodiCombinations(1, "5", "10")));
        assertEquals(Arrays.asList("05", "15", "25", "35", "45", "55", "65", "75", "85", "95"),
                numbers(NumberUtils.digitBaseJodiCombinations(2, "5", "10")));
    }

    @Test
    public void motorDigitsMustBeFourOrMoreWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        for (String digits : new String[]{"", "123"}) {
            assertFalse(NumberUtils.isValidSpMotorDigits(digits, context));
            // The toast is read after the single panna check only; the double panna check must
            // refuse the same input.
            assertEquals("Please Enter 4 to 9 digits number", ShadowToast.getTextOfLatestToast());
            assertFalse(NumberUtils.isValidDpMotorDigits(digits, context));
        }
        // "1231" has enough digits but repeats 1, which is refused with its own message.
        assertFalse(NumberUtils.isValidSpMotorDigits("1231", context));
        assertEquals("Please do not enter repeated digit number", ShadowToast.getTextOfLatestToast());
        assertFalse(NumberUtils.isValidDpMotorDigits("1231", context));
        // Four and nine distinct digits are the two ends of the accepted range.
        assertTrue(NumberUtils.isValidSpMotorDigits("1234", context));
        assertTrue(NumberUtils.isValidDpMotorDigits("987654321", context));
    }
}
