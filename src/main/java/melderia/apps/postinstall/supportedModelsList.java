/*
 * Scrollable single-selection list of supported model names, placed with a null layout in a 620 by
 * 100 pixel area. It starts with two fixed entries; initsupportedmodels swaps in a new model
 * holding the friendly name of each product from ReleaseConfig, printing each one, and getJList
 * lets callers read the selection.
 */
package melderia.apps.postinstall;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import melderia.apps.tools.config.ProductConfig;
import melderia.apps.tools.config.ReleaseConfig;

public class supportedModelsList extends JPanel {

    public supportedModelsList() {
        super();

        initComponents(); // normally called by IDE

    }


    private JList jList1;
    private JScrollPane jScrollPane1;

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();

        setLayout(null);

        // Placeholder entries shown until initsupportedmodels replaces the model.
        jList1.setModel(new AbstractListModel() {
            String[] strings = {"Vendor Series Model1", "Vendor Series Model2"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jList1);

        add(jScrollPane1);
        jScrollPane1.setBounds(0, 0, 620, 100);
    }

    public JList getJList() {
        return jList1;
    }

    public void initsupportedmodels() {

        List<ProductConfig> products = ReleaseConfig.getProducts();

        DefaultListModel model = new DefaultListModel<>();
        // The model is installed before filling, so the list shows each name as it is added; an
        // empty product list leaves it empty.
        jList1.setModel(model);
        for (ProductConfig prod : products) {
            String fn = prod.getFriendlyName();
            System.out.println("SUPPORTS: " + fn);
            model.addElement(fn);
        }

    }

}
