package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's purchase: the products it bought.
 */
public class bl {
    private final ArrayList<String> products = new ArrayList<>();

    public bl(String product) {
        products.add(product);
    }

    public ArrayList<String> b() {
        return products;
    }
}
