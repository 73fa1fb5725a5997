package arith;

/**
 * Small float helpers for expressions the geometry code repeats.
 */
public final class FloatArith {

    private FloatArith() {
    }

    /**
     * Returns (minuend - subtrahend) * factor + addend. For example, (100, 40, 0.6, 40) gives
     * 60 * 0.6 + 40 = 76.
     */
    public static float diffMulAdd(float minuend, float subtrahend, float factor, float addend) {
        return (minuend - subtrahend) * factor + addend;
    }
}
