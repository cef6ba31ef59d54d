package melderia.apps.unix.wsu;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A status mark: empty at first, a turning arc once started, and a final icon once changeIcon
 * is called. Both calls may be repeated; after changeIcon, start does nothing.
 */
@SuppressWarnings("serial")
public class BusyLabel extends JLabel {

    private int angle = 0;
    private boolean done = false;
    private final Timer spin = new Timer(100, e -> {
        angle = (angle + 30) % 360;
        repaint();
    });

    public BusyLabel() {
        setPreferredSize(new Dimension(16, 16));
    }

    public void start() {
        if (!done && !spin.isRunning()) {
            spin.start();
        }
    }

    public void changeIcon(Icon icon) {
        done = true;
        spin.stop();
        setIcon(icon);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (spin.isRunning()) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setStroke(new BasicStroke(2f));
            g2.drawArc(2, 2, getWidth() - 4, getHeight() - 4, angle, 270);
        }
    }
}
