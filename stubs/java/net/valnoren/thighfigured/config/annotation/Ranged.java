/* Stand-in for the config library net.valnoren.thighfigured: marks an option's bounds. */
package net.valnoren.thighfigured.config.annotation;

public @interface Ranged {
    double min();
    double max();
}
