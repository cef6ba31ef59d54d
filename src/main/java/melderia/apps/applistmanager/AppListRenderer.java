package melderia.apps.applistmanager;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws one row of the application list. The list holds row numbers; each number picks the icon
 * and the alias at that position of the arrays given when the list was built.
 */
public class AppListRenderer extends JLabel implements ListCellRenderer<Integer> {
    private ImageIcon[] images;
    private String[] alias;

    public AppListRenderer(ImageIcon[] images, String[] alias) {
        this.images = images;
        this.alias = alias;
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList<? extends Integer> list, Integer value, int index,
            boolean isSelected, boolean cellHasFocus) {
        setIcon(images[value]);
        setText(alias[value]);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
