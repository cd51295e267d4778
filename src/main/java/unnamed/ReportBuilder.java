/*
 * Builds a text report with chained appends; each entry begins with a newline, so toString starts
 * with a line break.
 */
package unnamed;

public class ReportBuilder {

    private final StringBuilder buffer;

    public ReportBuilder() {
        this.buffer = new StringBuilder();
    }

    public ReportBuilder appendSeparator() {
        buffer.append("\n========================================");
        return this;
    }

    public ReportBuilder appendLine(String value) {
        buffer.append("\n").append(value);
        return this;
    }

    public ReportBuilder appendField(String label, Object value) {
        return appendFieldWithSuffix(label, value, "");
    }

    /**
     * With StringBuilder.append(Object), a null value prints as null; for example, label "id" with
     * value 7 and suffix " ms" adds a newline followed by id: 7 ms.
     */
    public ReportBuilder appendFieldWithSuffix(String label, Object value, String suffix) {
        buffer.append("\n")
                .append(label).append(": ").append(value)
                .append(suffix);
        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
