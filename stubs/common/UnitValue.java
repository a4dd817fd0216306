// Stand-in for kotlin.Unit (kotlin-stdlib); no job runs through it.
package common;

public class UnitValue {
    /**
     * Null, unlike Unit.
     */
    public static UnitValue INSTANCE;
}
