package unnamed;

/** Switch map of DateSource (cp3) ordinals to the cases of selectMethodLabel. */
final class yd1 {
    static final int[] $SwitchMap$unnamed$cp3 = {1, 2, 3};
}
