package core;

/**
 * The type with only one value: the result of a function that returns nothing else.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    /**
     * Private, so INSTANCE stays the only value and Units compare by identity.
     */
    private Unit() {
    }
}
