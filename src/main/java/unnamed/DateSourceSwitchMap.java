package unnamed;

/** Switch map of DateSource ordinals to the cases of selectMethodLabel. */
final class DateSourceSwitchMap {
    static final int[] switchMapDateSource = {1, 2, 3};
}
