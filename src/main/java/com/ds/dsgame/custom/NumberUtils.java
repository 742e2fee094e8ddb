/*
 * Builds fixed lists of three-digit number strings and expands user-entered digits into
 * combination lists. The four public static lists are filled once, when the class loads, by
 * generators that walk digits in ascending nested loops, so each comes out in a fixed order. The
 * motor methods expand a digit string into every three-digit combination of one shape, each
 * wrapped in a MotorNumberModel with false and the given amount. The isValid methods check such a
 * string and report a failure with a Toast. digitBaseJodiCombinations pairs one digit with each of
 * 0 to 9.
 */
package com.ds.dsgame.custom;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ds.dsgame.work.model.MotorNumberModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberUtils {

    public static List<String> sangamPannaList = getHalfSangamList();
    public static List<String> singlePannaList = getSinglePannaList();
    public static List<String> doublePannaList = getDoublePannaList();
    public static List<String> triplePannaList = getTriplePannaList();

    /**
     * Produces 219 entries: every non-decreasing triple of digits 1 to 9 (165), plus i00 for each
     * i and ij0 for each i <= j. For i=1, j=2 the k loop adds 122, then 120 because j equals k,
     * then 123 to 129. Entries of the form ii0 are added after that j's k loop, so i=1 starts 100,
     * 111 to 119, 110, 122, 120. Every entry is also logged.
     */
    private static List<String> getHalfSangamList() {
        List<String> pannaNew = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            pannaNew.add(i + "00");
            Log.e("==>", i + "00");

            for (int j = 1; j < 10; j++) {
                if (i <= j) {
                    for (int k = 1; k < 10; k++) {
                        if (k >= j && k >= i) {
                            pannaNew.add("" + i + j + k);
                            Log.e("==>", "" + i + j + k);
                        }
                        if (i != j) {
                            if (j == k) {
                                pannaNew.add("" + i + j + "0");
                                Log.e("==>", "" + i + j + "0");
                            }
                        }

                    }
                }

                if (i == j) {
                    pannaNew.add("" + i + j + "0");
                    Log.e("==>", "" + i + j + "0");
                }

            }

        }

        return pannaNew;
    }

    /**
     * Yields 120 entries; the i != 0 check limits i to 1..9. The list holds every strictly
     * increasing triple of 1..9 (84) plus ij0 for each i < j (36). For i=1, j=2 the k loop adds
     * 120 at k=0, then 123 to 129.
     */
    private static List<String> getSinglePannaList() {
        List<String> pannaNew = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                for (int k = 0; k < 10; k++) {
                    if (i >= 0 && j >= 0 && k >= 0) {
                        if (!(i == 0 && j == 0)) {
                            if (!(i == 0)) {
                                if (k == 0 && i < j) {
                                    pannaNew.add(String.format("%s%s%s", i
                                            , j, k));
                                } else {
                                    if (i < j && j < k) {
                                        pannaNew.add(String.format("%s%s%s", i
                                                , j, k));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return pannaNew;
    }

    /**
     * Yields 90 entries in four shapes, with i from 1 to 9: ii0 (9), i00 (9), iik with k > i (36)
     * and ijj with j > i (36). For i=1 the list runs 100, 110, 112 to 119, 122, 133 and on to 199.
     */
    private static List<String> getDoublePannaList() {
        List<String> pannaNew = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                for (int k = 0; k < 10; k++) {
                    if (i >= 0 && j >= 0 && k >= 0) {
                        if (!((i == 0 && j == 0)))
                            if (!(i == 0)) {
                                if (k == 0 && i == j) {
                                    pannaNew.add(String.format("%s%s%s", i
                                            , j, k));
                                } else if (j == 0 && k == 0) {
                                    pannaNew.add(String.format("%s%s%s", i
                                            , j, k));
                                } else if (i == j && j < k) {
                                    pannaNew.add(String.format("%s%s%s", i
                                            , j, k));
                                } else if (i < j && j == k) {
                                    pannaNew.add(String.format("%s%s%s", i
                                            , j, k));
                                }

                            }

                    }
                }
            }
        }
        return pannaNew;
    }

    private static List<String> getTriplePannaList() {
        List<String> pannaNew = new ArrayList<>();
        pannaNew.add("000");
        pannaNew.add("111");
        pannaNew.add("222");
        pannaNew.add("333");
        pannaNew.add("444");
        pannaNew.add("555");
        pannaNew.add("666");
        pannaNew.add("777");
        pannaNew.add("888");
        pannaNew.add("999");

        return pannaNew;
    }

    /**
     * Returns one entry per 3-element combination of the input's characters, C(n,3) in all: 4
     * digits give 4 entries and 9 give 84. Sorting first makes each combination ascending. Since 0
     * sorts lowest it can only sit at index i, and there it is moved to the end. Example: "1023"
     * sorts to 0,1,2,3 and gives 120, 130, 230, 123. Fewer than 3 characters give an empty list.
     */
    public static List<MotorNumberModel> spMotorCombinations(String str, String amount) {
        List<MotorNumberModel> combinationList = new ArrayList<>();
        List<Character> list = new ArrayList<>();
        for (int i = 0; i < str.length(); i++) {
            list.add(str.charAt(i));
        }
        Collections.sort(list);
        for (int i = 0; i < list.size() - 2; i++) {
            for (int j = i + 1; j < list.size() - 1; j++) {
                // A character that is not a digit makes parseInt throw, and the catch ends the
                // whole method with only the combinations built so far: "12a3" yields just 123.
                try {
                    for (int k = j + 1; k < list.size(); k++) {
                    int i1 = Integer.parseInt(list.get(i).toString());
                    int j1 = Integer.parseInt(list.get(j).toString());
                    int k1 = Integer.parseInt(list.get(k).toString());

                    if (i1 == 0) {
                        // a zero digit goes last in the panna
                        String tmp = "" + list.get(j) + list.get(k) + list.get(i);

                        combinationList.add(new MotorNumberModel(false, tmp, amount));
                        System.out.println("ddddddd" + list.get(i) + list.get(j) + list.get(k));
                    } else {
                        String tmp = "" + list.get(i) + list.get(j) + list.get(k);

                        combinationList.add(new MotorNumberModel(false, tmp, amount));
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return combinationList;
                }
            }
        }

        return combinationList;
    }

    /**
     * Rejects input shorter than 4 characters, empty included, or with any character repeated, and
     * shows a Toast giving the reason. The HashMap only records characters already seen. Example:
     * "1223" fails at the second 2, while "1234" passes.
     */
    public static boolean isValidSpMotorDigits(String str, Context context) {
        if (str.isEmpty()) {
            Toast.makeText(context, "Please " +
                    "Enter 4 to 9 digits number", Toast.LENGTH_SHORT).show();

            return false;
        }

        if (str.length() < 4) {
            Toast.makeText(context, "Please " +
                    "Enter 4 to 9 digits number", Toast.LENGTH_SHORT).show();

            return false;
        }
        char[] sch = str.toCharArray();
        Map<Character, Integer> map = new HashMap<Character, Integer>();
        for (char c : sch) {
            if (map.containsKey(c)) {
                Toast.makeText(context, "Please do not enter repeated digit number", Toast.LENGTH_SHORT).show();

                return false;
            } else {
                map.put(c, 1);
            }
        }

        return true;
    }

    /**
     * Runs the same four-shape enumeration as getDoublePannaList and keeps each candidate whose
     * three digits all occur in the input; a digit counts as present even when the candidate uses
     * it twice. Example: "1230" gives 12 entries: 100, 110, 112, 113, 122, 133, 200, 220, 223,
     * 233, 300, 330.
     */
    public static List<MotorNumberModel> dpMotorCombinations(String str, String amount) {
        List<MotorNumberModel> dpMotorList = new ArrayList<>();

        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < str.length(); i++) {
            // Integer.parseInt throws NumberFormatException for a non-digit character, and nothing
            // in this method catches it.
            digits.add(Integer.parseInt("" + str.charAt(i)));
        }
        Collections.sort(digits);


        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                for (int k = 0; k < 10; k++) {
                    if (i >= 0 && j >= 0 && k >= 0) {
                        if (!((i == 0 && j == 0)))
                            if (!(i == 0)) {

                                if (k == 0 && i == j) {
                                    if (digits.contains(k) && digits.contains(i) && digits.contains(j))
                                        dpMotorList.add(new MotorNumberModel(false, String.format("%s%s%s", i
                                                , j, k), amount));
                                } else if (j == 0 && k == 0) {
                                    if (digits.contains(k) && digits.contains(i) && digits.contains(j))
                                        dpMotorList.add(new MotorNumberModel(false, String.format("%s%s%s", i
                                                , j, k), amount));
                                } else if (i == j && j < k) {
                                    if (digits.contains(k) && digits.contains(i) && digits.contains(j))
                                        dpMotorList.add(new MotorNumberModel(false, String.format("%s%s%s", i
                                                , j, k), amount));
                                } else if (i < j && j == k) {
                                    if (digits.contains(k) && digits.contains(i) && digits.contains(j))
                                        dpMotorList.add(new MotorNumberModel(false, String.format("%s%s%s", i
                                                , j, k), amount));
                                }

                            }

                    }
                }
            }
        }

        return dpMotorList;
    }

    /**
     * Same checks and messages as isValidSpMotorDigits.
     */
    public static boolean isValidDpMotorDigits(String str, Context context) {
        if (str.isEmpty()) {
            Toast.makeText(context, "Please " +
                    "Enter 4 to 9 digits number", Toast.LENGTH_SHORT).show();

            return false;
        }

        if (str.length() < 4) {
            Toast.makeText(context, "Please " +
                    "Enter 4 to 9 digits number", Toast.LENGTH_SHORT).show();

            return false;
        }

        char[] sch = str.toCharArray();
        Map<Character, Integer> map = new HashMap<Character, Integer>();
        for (char c : sch) {
            if (map.containsKey(c)) {
                Toast.makeText(context,
                        "Please do not enter repeated digit number",
                        Toast.LENGTH_SHORT).show();

                return false;
            } else {
                map.put(c, 1);
            }
        }

        return true;
    }

    /**
     * Always returns 10 entries. Position 1 puts the given digit first and any other value puts it
     * second, so digit "5" gives 50 to 59 or 05 to 95. The digit string is used as is, so a longer
     * string makes longer entries.
     */
    public static List<MotorNumberModel> digitBaseJodiCombinations(int position, String digit, String amount) {
        List<MotorNumberModel> digitBaseNumberList = new ArrayList<>();

        if (position == 1) {
            for (int i = 0; i < 10; i++) {
                String tmp = "" + digit + i;
                digitBaseNumberList.add(new MotorNumberModel(false, tmp, amount));
                System.out.println(tmp + ", ");
            }

        } else {
            for (int i = 0; i < 10; i++) {
                String tmp = "" + i + digit;
                digitBaseNumberList.add(new MotorNumberModel(false, tmp, amount));
                System.out.println(i + ", ");
            }
        }
        return digitBaseNumberList;
    }

}
