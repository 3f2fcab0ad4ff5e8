// Stand-in for the billing library's purchase: the products it bought.
package unnamed;

import java.util.ArrayList;

public class bl {
    private final ArrayList<String> products = new ArrayList<>();

    public bl(String product) {
        products.add(product);
    }

    public ArrayList<String> b() {
        return products;
    }
}
