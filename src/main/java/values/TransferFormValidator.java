package values;

import app.support.Validator;

/**
 * Checks an IRD (tax) number: 8 or 9 digits (dashes and spaces ignored), between 10,000,000 and
 * 150,000,000, and a mod-11 check digit with the primary weights, falling back to
 * the secondary weights when the primary check digit comes out as 10.
 */
public class TransferFormValidator implements Validator {

    private static final int[] PRIMARY_WEIGHTS = {3, 2, 7, 6, 5, 4, 3, 2};
    private static final int[] SECONDARY_WEIGHTS = {7, 4, 3, 2, 5, 2, 7, 6};

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        String digits = value.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{8,9}")) {
            return false;
        }
        long number = Long.parseLong(digits);
        if (number < 10_000_000L || number > 150_000_000L) {
            return false;
        }
        if (digits.length() == 8) {
            digits = "0" + digits;
        }
        int check = checkDigit(digits, PRIMARY_WEIGHTS);
        if (check == 10) {
            check = checkDigit(digits, SECONDARY_WEIGHTS);
        }
        return check != 10 && check == digits.charAt(8) - '0';
    }

    private static int checkDigit(String digits, int[] weights) {
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        int remainder = sum % 11;
        return remainder == 0 ? 0 : 11 - remainder;
    }
}
