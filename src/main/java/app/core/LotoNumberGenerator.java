/*
 * Builds and combines comma-separated lists of two-digit numbers held as plain strings. Four
 * generators expand each input digit into ten numbers and merge them with appendUnique, which
 * drops repeats. The ten numbers share the tens digit, share the units digit, have a given
 * difference or have a given sum, the last two modulo 10. union, subtract and intersect combine
 * two such lists. They match whole items between commas, wrapping the searched list in commas so
 * "1" never matches inside "11".
 */
package app.core;

public class LotoNumberGenerator {
    //========================Tinh dan========================
    public String byHead(String numbersCode) {
        // Commas and spaces are removed first, so "1, 3" and "13" both mean digits 1 and 3. Every
        // remaining character must be a digit, because Integer.parseInt throws
        // NumberFormatException on anything else, such as a minus sign or a letter.
        String numbers = numbersCode.replace(",", "").replace(" ", "");
        // Blank or separator-only input returns an empty list without parsing anything.
        if (numbers.length() == 0)
            return "";
        String numberAdd = "";
        for (int i = 0; i < numbers.length(); ) {
            // Each character is handled on its own, so "13" gives 10 to 19 followed by 30 to 39,
            // in input order.
            String number = numbers.substring(i, i + 1);
            if (number.length() > 0) {
                String numberRange;
                switch (Integer.parseInt(number)) {
                    case 0:
                        numberRange = "00,01,02,03,04,05,06,07,08,09";
                        break;
                    case 1:
                        numberRange = "10,11,12,13,14,15,16,17,18,19";
                        break;
                    case 2:
                        numberRange = "20,21,22,23,24,25,26,27,28,29";
                        break;
                    case 3:
                        numberRange = "30,31,32,33,34,35,36,37,38,39";
                        break;
                    case 4:
                        numberRange = "40,41,42,43,44,45,46,47,48,49";
                        break;
                    case 5:
                        numberRange = "50,51,52,53,54,55,56,57,58,59";
                        break;
                    case 6:
                        numberRange = "60,61,62,63,64,65,66,67,68,69";
                        break;
                    case 7:
                        numberRange = "70,71,72,73,74,75,76,77,78,79";
                        break;
                    case 8:
                        numberRange = "80,81,82,83,84,85,86,87,88,89";
                        break;
                    case 9:
                        numberRange = "90,91,92,93,94,95,96,97,98,99";
                        break;
                    default:
                        numberRange = "";
                        break;
                }
                // A repeated digit, as in "11", adds nothing the second time because appendUnique
                // skips numbers already present.
                numberAdd = appendUnique(numberAdd, numberRange); //unique
            }
            i = i + 1;
        }
        return numberAdd;
    }

    /**
     * For each digit, adds the ten numbers ending in it: "7" gives 07, 17 up to 97. Input rules
     * are the same as in byHead.
     */
    public String byTail(String numbersCode) {
        String numbers = numbersCode.replace(",", "").replace(" ", "");
        if (numbers.length() == 0)
            return "";
        String numberAdd = "";
        // Output follows input digit order: "72" gives 07 up to 97, then 02 up to 92.
        for (int i = 0; i < numbers.length(); ) {
            String number = numbers.substring(i, i + 1);
            if (number.length() > 0) {
                String numberRange;
                switch (Integer.parseInt(number)) {
                    case 0:
                        numberRange = "00,10,20,30,40,50,60,70,80,90";
                        break;
                    case 1:
                        numberRange = "01,11,21,31,41,51,61,71,81,91";
                        break;
                    case 2:
                        numberRange = "02,12,22,32,42,52,62,72,82,92";
                        break;
                    case 3:
                        numberRange = "03,13,23,33,43,53,63,73,83,93";
                        break;
                    case 4:
                        numberRange = "04,14,24,34,44,54,64,74,84,94";
                        break;
                    case 5:
                        numberRange = "05,15,25,35,45,55,65,75,85,95";
                        break;
                    case 6:
                        numberRange = "06,16,26,36,46,56,66,76,86,96";
                        break;
                    case 7:
                        numberRange = "07,17,27,37,47,57,67,77,87,97";
                        break;
                    case 8:
                        numberRange = "08,18,28,38,48,58,68,78,88,98";
                        break;
                    case 9:
                        numberRange = "09,19,29,39,49,59,69,79,89,99";
                        break;
                    default:
                        numberRange = "";
                        break;
                }
                numberAdd = appendUnique(numberAdd, numberRange); //unique
            }
            i = i + 1;
        }
        return numberAdd;
    }

    /**
     * For each digit d, adds the ten numbers whose tens digit minus units digit equals d modulo
     * 10. For 3 that is 07 (0 - 7 = -7, which is 3 mod 10), then 18, 29, 30 up to 96. Input rules
     * match byHead.
     */
    public String byDifference(String numbersCode) {
        String numbers = numbersCode.replace(",", "").replace(" ", "");
        if (numbers.length() == 0)
            return "";
        String numberAdd = "";
        for (int i = 0; i < numbers.length(); ) {
            String number = numbers.substring(i, i + 1);
            if (number.length() > 0) {
                String numberRange;
                switch (Integer.parseInt(number)) {
                    case 0:
                        numberRange = "00,11,22,33,44,55,66,77,88,99";
                        break;
                    case 1:
                        numberRange = "09,10,21,32,43,54,65,76,87,98";
                        break;
                    case 2:
                        numberRange = "08,19,20,31,42,53,64,75,86,97";
                        break;
                    case 3:
                        numberRange = "07,18,29,30,41,52,63,74,85,96";
                        break;
                    case 4:
                        numberRange = "06,17,28,39,40,51,62,73,84,95";
                        break;
                    case 5:
                        numberRange = "05,16,27,38,49,50,61,72,83,94";
                        break;
                    case 6:
                        numberRange = "04,15,26,37,48,59,60,71,82,93";
                        break;
                    case 7:
                        numberRange = "03,14,25,36,47,58,69,70,81,92";
                        break;
                    case 8:
                        numberRange = "02,13,24,35,46,57,68,79,80,91";
                        break;
                    case 9:
                        numberRange = "01,12,23,34,45,56,67,78,89,90";
                        break;
                    default:
                        numberRange = "";
                        break;
                }
                numberAdd = appendUnique(numberAdd, numberRange); //unique
            }
            i = i + 1;
        }
        return numberAdd;
    }

    /**
     * For each digit d, adds the ten numbers whose digit sum equals d modulo 10. For 3 that is 03,
     * 12, 21, 30, then 49 (4 + 9 = 13), 58 up to 94. Input rules match byHead.
     */
    public String bySum(String numbersCode) {
        String numbers = numbersCode.replace(",", "").replace(" ", "");
        if (numbers.length() == 0)
            return "";
        String numberAdd = "";
        for (int i = 0; i < numbers.length(); ) {
            String number = numbers.substring(i, i + 1);
            if (number.length() > 0) {
                String numberRange;
                switch (Integer.parseInt(number)) {
                    case 0:
                        numberRange = "00,19,28,37,46,55,64,73,82,91";
                        break;
                    case 1:
                        numberRange = "01,10,29,38,47,56,65,74,83,92";
                        break;
                    case 2:
                        numberRange = "02,11,20,39,48,57,66,75,84,93";
                        break;
                    case 3:
                        numberRange = "03,12,21,30,49,58,67,76,85,94";
                        break;
                    case 4:
                        numberRange = "04,13,22,31,40,59,68,77,86,95";
                        break;
                    case 5:
                        numberRange = "05,14,23,32,41,50,69,78,87,96";
                        break;
                    case 6:
                        numberRange = "06,15,24,33,42,51,60,79,88,97";
                        break;
                    case 7:
                        numberRange = "07,16,25,34,43,52,61,70,89,98";
                        break;
                    case 8:
                        numberRange = "08,17,26,35,44,53,62,71,80,99";
                        break;
                    case 9:
                        numberRange = "09,18,27,36,45,54,63,72,81,90";
                        break;
                    default:
                        numberRange = "";
                        break;
                }
                numberAdd = appendUnique(numberAdd, numberRange); //unique
            }
            i = i + 1;
        }
        return numberAdd;
    }

    /**
     * Appends to oldNumberCode each item of the second list that is not already present, comparing
     * whole items exactly, so "5" and "05" count as different. The search string is rebuilt each
     * pass, so repeats inside the second list are dropped too: ("01,02", "02,03,03") gives
     * "01,02,03". The old list keeps its order and new items follow in theirs.
     */
    public final String appendUnique(final String oldNumberCode, final String newNumberCodeT2Unique) {
        String newNumberCodeT2 = newNumberCodeT2Unique;
        // The second list must be non-empty, since subSequence(0, 1) throws
        // StringIndexOutOfBoundsException on an empty string.
        if (!newNumberCodeT2.subSequence(0, 1).equals(",")) {
            newNumberCodeT2 = "," + newNumberCodeT2;
        }
        int flength = newNumberCodeT2.length();
        if (!newNumberCodeT2.subSequence(flength - 1, flength).equals(",")) {
            newNumberCodeT2 = newNumberCodeT2 + ",";
        }
        newNumberCodeT2 = newNumberCodeT2.replace(" ", "");

        String numberExists = oldNumberCode;
        // The leading comma makes split yield an empty first item, which the length check below
        // skips; split itself drops trailing empty items.
        String[] records = newNumberCodeT2.split(",");
        //Check Number đã tồn tại thì ko add
        for (int i = 0; i < records.length; i++) {
            // With an empty old list this is ",,", which matches no item, and the separator is
            // then left out so the result does not start with a comma.
            String numberWrap = "," + numberExists + ",";
            if ((records[i].trim().length() > 0) && numberWrap.indexOf("," + records[i] + ",") == -1) {
                if (numberExists.length() > 0) numberExists = numberExists + ",";
                numberExists = numberExists + records[i];
            }
        }
        return numberExists;
    }

    /**
     * Adds to firstList the items of secondList it lacks, padding single-character items to two
     * digits ("5" becomes "05"); firstList items are not padded. Matching is only against
     * firstList, so ("01,02", "2,03,03") gives "01,02,03,03". Here "2" pads to "02" and is found,
     * and both copies of "03" are appended.
     */
    public String union(String firstList, String secondList) {
        // The trim checks treat a list of only spaces as blank; a blank operand returns the other
        // list as given, with no padding.
        if (firstList.trim().length() <= 0) return secondList;
        if (secondList.trim().length() <= 0) return firstList;
        String newNumberCodeT2 = secondList;
        if (!newNumberCodeT2.subSequence(0, 1).equals(","))
            newNumberCodeT2 = "," + newNumberCodeT2;
        int flength = newNumberCodeT2.length();
        if (!newNumberCodeT2.subSequence(flength - 1, flength).equals(","))
            newNumberCodeT2 = newNumberCodeT2 + ",";
        newNumberCodeT2 = newNumberCodeT2.replace(" ", "");

        String numberExists = firstList;
        String[] records = newNumberCodeT2.split(",");
        // Built once, so items are checked only against firstList, not against those appended in
        // this loop.
        String numberWrap = "," + numberExists + ",";
        for (int i = 0; i < records.length; i++) {
            String record = records[i].length() == 1 ? "0" + records[i] : records[i];
            if ((record.trim().length() > 0) && numberWrap.indexOf("," + record + ",") == -1) {
                if (numberExists.length() > 0) numberExists = numberExists + ",";
                numberExists = numberExists + record;
            }
        }
        return numberExists;
    }

    //========================Tru dan========================
    public String subtract(String firstList, String secondList) {
        // A blank operand on either side returns firstList as it is.
        if (firstList.trim().length() <= 0) return firstList;
        if (secondList.trim().length() <= 0) return firstList;
        String str_trudan_1st = firstList;

        // Only firstList is wrapped here and its spaces are kept, so an item like " 05" is
        // compared with its space and is not removed by "05".
        if (!str_trudan_1st.subSequence(0, 1).equals(",")) {
            str_trudan_1st = "," + str_trudan_1st;
        }
        int flength = str_trudan_1st.length();
        if (!str_trudan_1st.subSequence(flength - 1, flength).equals(",")) {
            str_trudan_1st = str_trudan_1st + ",";
        }

        //Convert dãy an trừ sang dạng ,00,11,22,
        String an_tru_list_code = "";

        String an_tru_list = secondList;
        an_tru_list = an_tru_list.replace(" ", "");
        // Collapses doubled commas in one pass, so three in a row still leave two; the resulting
        // empty item only adds an extra comma to the removal list and is never matched.
        an_tru_list = an_tru_list.replace(",,", ",");
        String[] n_an_tru_list = an_tru_list.split(",");
        int i = 0;
        // Appends padded copies after the original items, so both "5" and "05" end up in the list
        // and either form in firstList is removed.
        while (i < n_an_tru_list.length) {
            if (an_tru_list.length() > 0) an_tru_list = an_tru_list + ",";
            an_tru_list = an_tru_list + (n_an_tru_list[i].length() == 1 ? "0" + n_an_tru_list[i] : n_an_tru_list[i]);
            i++;
        }

        // Worked example: ("01,05,5,07", "5") turns the removal list into "5,05", so both "05" and
        // "5" are dropped and the result is "01,07". Kept items that repeat in firstList stay
        // repeated.
        String[] n_an_tru_list_code = str_trudan_1st.split(",");
        an_tru_list = "," + an_tru_list + ",";
        i = 0;
        while (i < n_an_tru_list_code.length) {
            if ((n_an_tru_list_code[i].trim().length() > 0) && an_tru_list.indexOf("," + n_an_tru_list_code[i] + ",") == -1) {
                if (an_tru_list_code.length() > 0) an_tru_list_code = an_tru_list_code + ",";
                an_tru_list_code = an_tru_list_code + n_an_tru_list_code[i];
            }
            i++;
        }
        return an_tru_list_code;
    }

    /**
     * Keeps the items of secondList that also occur in firstList, in secondList order:
     * ("01,02,03", "03,04,01") gives "03,01". A blank operand yields the other list, not an empty
     * result.
     */
    public String intersect(String firstList, String secondList) {
        if (firstList.trim().length() <= 0) return secondList;
        if (secondList.trim().length() <= 0) return firstList;
        String newNumberCodeT2 = secondList;
        if (!newNumberCodeT2.subSequence(0, 1).equals(",")) {
            newNumberCodeT2 = "," + newNumberCodeT2;
        }
        int flength = newNumberCodeT2.length();
        if (!newNumberCodeT2.subSequence(flength - 1, flength).equals(",")) {
            newNumberCodeT2 = newNumberCodeT2 + ",";
        }
        newNumberCodeT2 = newNumberCodeT2.replace(" ", "");
        // The result starts empty, so items of firstList that are absent from secondList never
        // appear in it.
        String numberExists = "";


        String[] records = newNumberCodeT2.split(",");
        // Matching is exact against firstList as given, with no padding or space removal, so "5"
        // in secondList does not match "05" in firstList. Repeats in secondList are all kept when
        // present.
        String numberWrap = "," + firstList + ",";
        for (int i = 0; i < records.length; i++) {
            if ((records[i].trim().length() > 0) && numberWrap.indexOf("," + records[i] + ",") >= 0) {
                if (numberExists.length() > 0) numberExists = numberExists + ",";
                numberExists = numberExists + records[i];
            }
        }

        return numberExists;
    }
}
