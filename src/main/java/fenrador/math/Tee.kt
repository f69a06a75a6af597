package fenrador.math

/** Tee for ThreeState */
public enum class Tee {
	/**
	 * NEUTRAL stands between TRUE and FALSE.
	 */
	TRUE, NEUTRAL, FALSE,
}
