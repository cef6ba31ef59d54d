package melderia.apps.unix.wsu;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Last page of the wireless setup. Next finishes the wizard, unless setNext names a page to go
 * on to; outside standalone use it offers to create a print queue for the printer.
 */
@SuppressWarnings("serial")
public class FinishPage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.finishPage";
    private String nextIDENTIFIER = null;
    private boolean finish = false;
    private final JCheckBox createQueue = new JCheckBox(new WsuNls().getNls("wsu.finishPage.createQueue"));

    public FinishPage() {
        super(IDENTIFIER);
        TextPanel panel = new TextPanel("wsu.finishPage.header", "wsu.finishPage.text");
        JPanel top = new JPanel(new BorderLayout());
        top.add(createQueue, BorderLayout.PAGE_START);
        panel.add(top, BorderLayout.CENTER);
        add(panel);
    }

    @Override
    public Object getNextWizardPage() {
        return nextIDENTIFIER;
    }

    @Override
    public Object getBackWizardPage() {
        return UsbRemovePage.IDENTIFIER;
    }

    @Override
    public void onFinish() {
        finish = true;
    }

    @Override
    public Object getHelp() {
        new WsuHelp().load(0);
        return "help topic";
    }

    /**
     * Set Next Page Identifier
     */
    public void setNext(String next) {
        nextIDENTIFIER = next;
    }

    /*
     * method to assign if wsu is used in tui; standalone use offers no print queue
     */
    public void setStandAloneStatus(boolean status) {
        createQueue.setVisible(!status);
    }

    /**
     * True when the user ticked "create a print queue".
     */
    public boolean getCreateQueue() {
        return createQueue.isSelected();
    }

    /**
     * True once the wizard was finished on this page, false when it was cancelled.
     */
    public boolean getFinish() {
        return finish;
    }
}
