package gr.welrilia.greekvatsearch.util;

public class Utils {

    /**
     * The Greek AFM rule: nine digits, where the sum of the first eight, each multiplied by 2 to
     * the power of its distance from the ninth (256 for the first ... 2 for the eighth), mod 11,
     * mod 10, equals the ninth digit.
     */
    public static boolean checkAFM(String afm) {
        if (!afm.matches("[0-9]{9}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            sum += (afm.charAt(i) - '0') << (8 - i);
        }
        return sum % 11 % 10 == afm.charAt(8) - '0';
    }
}
