/*
 * Holds ad providers in several lists and an active set, plus settings and a refresh interval.
 * getProvidersByType chooses among three of the lists through AdTypeMapping.
 */
package tiny.lib.ads;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class AdConfig {

    public final List<AdProvider> primaryProviders = new ArrayList<AdProvider>();

    public final List<AdProvider> allProviders = new ArrayList<AdProvider>();

    final List<AdProvider> secondaryProviders = new ArrayList<AdProvider>();

    final List<AdProvider> tertiaryProviders = new ArrayList<AdProvider>();

    final List<AdProvider> extraProviders = new ArrayList<AdProvider>();

    /**
     * A LinkedHashSet keeps providers in insertion order and drops duplicates.
     */
    public final Set<AdProvider> activeProviders = new LinkedHashSet<AdProvider>();

    public AdSettings settings;

    long refreshIntervalMs = 60000;

    /**
     * bannerType is 1-based: type n reads typeIndexMap[n-1]. Values 1, 2 and 3 select the primary,
     * secondary and tertiary lists; any other entry, including an unset 0, falls back to primary.
     * A type of 0, or one past the table, throws ArrayIndexOutOfBoundsException.
     */
    public List<AdProvider> getProvidersByType(int bannerType) {
        switch (AdTypeMapping.typeIndexMap[bannerType - 1]) {
            case 1:
                return this.primaryProviders;
            case 2:
                return this.secondaryProviders;
            case 3:
                return this.tertiaryProviders;
        }
        return this.primaryProviders;
    }
}
