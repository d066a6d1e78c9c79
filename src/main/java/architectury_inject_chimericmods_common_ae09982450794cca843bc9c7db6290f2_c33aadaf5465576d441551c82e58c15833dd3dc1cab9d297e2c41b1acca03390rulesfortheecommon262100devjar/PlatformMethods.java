/*
 * Reports the current platform target as the fixed string "fabric"; getCurrentTarget takes no
 * input and keeps no state.
 */
package architectury_inject_chimericmods_common_ae09982450794cca843bc9c7db6290f2_c33aadaf5465576d441551c82e58c15833dd3dc1cab9d297e2c41b1acca03390rulesfortheecommon262100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
