package unnamed;

/**
 * Names a metric and derives two MetricValues from that name, one for the count and one for the
 * maximum.
 */
public final class MetricName implements MetricInterface {
    public final String name;
    public final MetricValue countMetric;
    public final MetricValue maxMetric;

    public MetricName(String name) {
        this.name = name;
        this.countMetric = new MetricValue(name);
        // Example: "latency" yields "latency maximum".
        name = name.concat(" maximum");
        this.maxMetric = new MetricValue(name);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
