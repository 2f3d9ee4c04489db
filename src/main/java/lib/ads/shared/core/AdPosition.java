package lib.ads.shared.core;

/**
 * The colour theme a banner is requested in.
 */
public enum AdPosition {
    Dark,
    Gold,
    Silver,
    Blue,
    Brown,
    Green,
    Pink,
}
