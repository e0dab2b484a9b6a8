/*
 * Holds a listener, an optional request handler and a Settings record of thresholds, built through
 * the nested Builder. Each meets method and getLimit compare a caller's level n against a stored
 * threshold with n >= threshold, so a threshold of -1 admits any n from -1 up, and
 * Integer.MAX_VALUE admits only n equal to MAX_VALUE. The Builder setters write straight into one
 * ResultHolder, and build fills in the listener, handler, names and depth and returns that same
 * instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public final class ResultHolder
{
    private Listener listener;
    private Request handler;
    private Settings settings;

    /**
     * The byte parameter is ignored; this package-visible constructor lets Builder reach the
     * private one.
     */
    ResultHolder(byte b) {
        this();
    }

    private ResultHolder() {
        this.settings = new Settings();
    }

    public final Listener getListener() {
        return this.listener;
    }

    public final Request getHandler() {
        return this.handler;
    }

    /**
     * Returns the list given to build as it is, and null until build has run.
     */
    public final List<String> getNames() {
        return this.settings.names;
    }

    public final int getDepth() {
        return this.settings.depth;
    }

    public final boolean meetsStart(final int n) {
        return isAtLeast(n, this.settings.startValue);
    }

    /**
     * Returns the configured limit once n reaches limitLevel, else 0; for example, limitLevel 3
     * and limit 10 give 10 for n = 5 and 0 for n = 2. With both at their default of -1, any n from
     * -1 up yields -1.
     */
    public final int getLimit(final int n) {
        if (isAtLeast(n, this.settings.limitLevel)) {
            return this.settings.limit;
        }
        return 0;
    }

    public final boolean meetsSecondaryLevel(final int n) {
        return isAtLeast(n, this.settings.secondaryLevel);
    }

    public final boolean meetsExtendedLevel(final int n) {
        return isAtLeast(n, this.settings.extendedLevel);
    }

    public final boolean meetsFullLevel(final int n) {
        return isAtLeast(n, this.settings.fullLevel);
    }

    public final boolean isOptionEnabled() {
        return this.settings.optionEnabled;
    }

    /**
     * Stores the class in the shared Settings and returns that live object, so the change also
     * alters its equals and hashCode results.
     */
    public final Settings forTargetClass(final Class targetClass) {
        this.settings.targetClass = targetClass;
        return this.settings;
    }

    private static boolean isAtLeast(final int n, final int level) {
        return n >= level;
    }

    public static final class Builder {
        /**
         * One holder per Builder: every setter and each build call mutate this instance, so
         * building twice returns the same object carrying the later values.
         */
        private ResultHolder holder = new ResultHolder((byte) 0);

        public final Builder setStartValue(final int n) {
            holder.settings.startValue = n;
            return this;
        }

        public final Builder setLimitLevel(final int n) {
            holder.settings.limitLevel = n;
            return this;
        }

        public final Builder setLimit(final int n) {
            holder.settings.limit = n;
            return this;
        }

        public final Builder setSecondaryLevel(final int n) {
            holder.settings.secondaryLevel = n;
            return this;
        }

        public final Builder setExtendedLevel(final int n) {
            holder.settings.extendedLevel = n;
            return this;
        }

        public final Builder setFullLevel(final int n) {
            holder.settings.fullLevel = n;
            return this;
        }

        public final Builder setOptionEnabled(final boolean enabled) {
            holder.settings.optionEnabled = enabled;
            return this;
        }

        public final Builder setTag(final Object tag) {
            holder.settings.tag = tag;
            return this;
        }

        public final ResultHolder build(final Listener listener, final List<String> names, final int depth) {
            return build(listener, null, names, depth);
        }

        public final ResultHolder build(final Listener listener, final Request handler, final List<String> names, final int depth) {
            holder.listener = listener;
            holder.handler = handler;
            holder.settings.names = names;
            holder.settings.depth = depth;
            // A null listener makes getClass() throw NullPointerException after listener, handler,
            // names and depth have already been written.
            holder.settings.listenerClass = listener.getClass();
            holder.settings.handlerClass = handler != null ? handler.getClass() : null;
            return holder;
        }

        // true applies from any level, false from none
        public final Builder enableLimit(final boolean enabled) {
            int level = enabled ? -1 : Integer.MAX_VALUE;
            holder.settings.limitLevel = level;
            return this;
        }

        /**
         * Same scheme as enableLimit: -1 lets meetsSecondaryLevel pass for any n from -1 up, and
         * Integer.MAX_VALUE lets it pass only for n equal to MAX_VALUE.
         */
        public final Builder enableSecondary(final boolean enabled) {
            int level = enabled ? -1 : Integer.MAX_VALUE;
            holder.settings.secondaryLevel = level;
            return this;
        }

        public final Builder enableExtended(final boolean enabled) {
            int level = enabled ? -1 : Integer.MAX_VALUE;
            holder.settings.extendedLevel = level;
            return this;
        }

        public final Builder enableFull(final boolean enabled) {
            int level = enabled ? -1 : Integer.MAX_VALUE;
            holder.settings.fullLevel = level;
            return this;
        }
    }

    static final class Settings {
        private Object tag;
        private List<String> names;
        private Class listenerClass;
        private Class handlerClass;
        private int depth;
        private Class targetClass;
        /**
         * Start, limit level, limit and secondary level default to -1, so they pass from -1 up,
         * while full and extended default to Integer.MAX_VALUE and stay off unless set lower.
         */
        private int startValue = -1;
        private int limitLevel = -1;
        private int limit = -1;
        private int secondaryLevel = -1;
        private int fullLevel = Integer.MAX_VALUE;
        private int extendedLevel = Integer.MAX_VALUE;
        private boolean optionEnabled = false;

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            // Only the exact Settings class compares equal; the int and boolean fields are checked
            // before the reference fields.
            if (o != null && getClass() == o.getClass()) {
                Settings other = (Settings) o;
                if (depth != other.depth) {
                    return false;
                }
                if (startValue != other.startValue) {
                    return false;
                }
                if (limitLevel != other.limitLevel) {
                    return false;
                }
                if (limit != other.limit) {
                    return false;
                }
                if (secondaryLevel != other.secondaryLevel) {
                    return false;
                }
                if (fullLevel != other.fullLevel) {
                    return false;
                }
                if (extendedLevel != other.extendedLevel) {
                    return false;
                }
                if (optionEnabled != other.optionEnabled) {
                    return false;
                }
                if (targetClass != null ? !targetClass.equals(other.targetClass) : other.targetClass != null) {
                    return false;
                }
                if (listenerClass != null ? !listenerClass.equals(other.listenerClass) : other.listenerClass != null) {
                    return false;
                }
                if (handlerClass != null ? !handlerClass.equals(other.handlerClass) : other.handlerClass != null) {
                    return false;
                }
                if (names != null ? !names.equals(other.names) : other.names != null) {
                    return false;
                }
                // A non-null tag decides by its own equals; a null tag matches only another null
                // tag.
                if (tag != null) {
                    return tag.equals(other.tag);
                }
                if (other.tag == null) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Folds the same fields as equals with multiplier 31 in a fixed order, letting int
            // overflow wrap, so equal Settings hash alike; null references contribute 0 and
            // optionEnabled contributes 1 or 0.
            int result = (targetClass != null ? targetClass.hashCode() : 0) * 31;
            result = (result + (listenerClass != null ? listenerClass.hashCode() : 0)) * 31;
            result = (result + (handlerClass != null ? handlerClass.hashCode() : 0)) * 31;
            result = (((((((((result + (names != null ? names.hashCode() : 0)) * 31 + depth) * 31 + startValue) * 31 + limitLevel) * 31 + limit)
                    * 31 + secondaryLevel) * 31 + fullLevel) * 31 + extendedLevel) * 31 + (optionEnabled ? 1 : 0)) * 31;
            return result + (tag != null ? tag.hashCode() : 0);
        }
    }
}
