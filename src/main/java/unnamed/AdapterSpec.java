package unnamed;

/**
 * A mediation adapter to initialize: its name (the adapter class's name).
 */
public class AdapterSpec {

    private final String name;

    public AdapterSpec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "AdapterSpec{" + name + '}';
    }
}
