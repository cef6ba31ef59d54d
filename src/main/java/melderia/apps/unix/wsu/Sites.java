package melderia.apps.unix.wsu;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import melderia.apps.ui.framework.IWizardService;

/**
 * The panel of SiteListPage: it runs the printer's site survey on its own thread and lists the
 * networks found, with an "other network" box for one that is not listed. When the survey fails
 * or finds nothing it is in retry state and offers to search again or to keep the USB cable.
 * It enables Next once a choice is made and Back once the survey has ended; it also stores the
 * survey's adapter type as "CTYPE".
 */
@SuppressWarnings("serial")
public class Sites extends JPanel {

    private final IWizardService session;
    private final WsuNls props = new WsuNls();
    private String usb;
    private List<Site> sites = new ArrayList<Site>();
    private String type = "1";
    private boolean scanning = false;
    private boolean retry = false;
    private boolean starttimer = true;

    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final BusyLabel busy = new BusyLabel();
    private final JTable table;
    private final JCheckBox other = new JCheckBox(props.getNls("wsu.sites.other"));
    private final JRadioButton searchAgain = new JRadioButton(props.getNls("wsu.sites.searchAgain"));
    private final JRadioButton useUsb = new JRadioButton(props.getNls("wsu.sites.useUsb"));

    public Sites(String usb, IWizardService session) {
        this.usb = usb;
        this.session = session;
        setLayout(new BorderLayout(0, 20));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setPreferredSize(new Dimension(665, 425));
        JLabel header = new JLabel(props.getNls("wsu.sites.header"));
        header.setFont(header.getFont().deriveFont(header.getFont().getSize() + 5.0f));
        add(header, BorderLayout.PAGE_START);

        JPanel searching = new JPanel(new FlowLayout(FlowLayout.LEFT));
        searching.add(busy);
        searching.add(new JLabel(props.getNls("wsu.sites.searching")));

        table = new JTable(new AbstractTableModel() {
            public int getRowCount() {
                return sites.size();
            }

            public int getColumnCount() {
                return 3;
            }

            public String getColumnName(int column) {
                return column == 1 ? props.getNls("wsu.sites.network") : "";
            }

            public Class<?> getColumnClass(int column) {
                return column == 1 ? String.class : ImageIcon.class;
            }

            public Object getValueAt(int row, int column) {
                Site site = sites.get(row);
                return column == 0 ? site.getSignalImage() : column == 1 ? site.getSSID() : site.getSecurityImage();
            }
        });
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(0).setMaxWidth(40);
        table.getColumnModel().getColumn(2).setMaxWidth(40);
        table.getSelectionModel().addListSelectionListener(e -> session.setNextButtonEnable(getHasSelected()));
        other.addActionListener(e -> {
            table.setEnabled(!other.isSelected());
            session.setNextButtonEnable(getHasSelected());
        });
        JPanel list = new JPanel(new BorderLayout());
        list.add(new JScrollPane(table), BorderLayout.CENTER);
        list.add(other, BorderLayout.PAGE_END);

        JPanel failed = new JPanel();
        failed.setLayout(new BoxLayout(failed, BoxLayout.PAGE_AXIS));
        failed.add(new JLabel(props.getNls("wsu.sites.notFound")));
        ButtonGroup choices = new ButtonGroup();
        choices.add(searchAgain);
        choices.add(useUsb);
        failed.add(searchAgain);
        failed.add(useUsb);

        cardPanel.add(searching, "searching");
        cardPanel.add(list, "list");
        cardPanel.add(failed, "retry");
        add(cardPanel, BorderLayout.CENTER);
    }

    /**
     * True when a survey should start on the page's activation: before the first one and after
     * going back from the page.
     */
    public boolean getstarttimer() {
        return starttimer;
    }

    /**
     * Starts a survey through the printer; Next and Back stay disabled until it ends.
     */
    public void starttimer() {
        starttimer = false;
        retry = false;
        scanning = true;
        cards.show(cardPanel, "searching");
        busy.start();
        session.setNextButtonEnable(false);
        session.setBackButtonEnable(false);
        final String endpoint = usb;
        new Thread(() -> {
            SiteSurvey survey = new SiteSurvey();
            boolean ok = survey.run(endpoint);
            SwingUtilities.invokeLater(() -> showSurvey(survey, ok));
        }).start();
    }

    private void showSurvey(SiteSurvey survey, boolean ok) {
        scanning = false;
        sites = survey.getSites();
        type = survey.getType();
        session.set("CTYPE", type);
        ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        retry = !ok || sites.isEmpty();
        if (retry) {
            searchAgain.setSelected(true);
            cards.show(cardPanel, "retry");
        } else {
            cards.show(cardPanel, "list");
        }
        session.setNextButtonEnable(retry || getHasSelected());
        session.setBackButtonEnable(true);
    }

    /**
     * True after a survey that failed or found no network.
     */
    public boolean getRetry() {
        return retry;
    }

    /**
     * Searches again.
     */
    public void retry() {
        starttimer();
    }

    /**
     * True in retry state when the user chose to keep the USB cable.
     */
    public boolean getuseusb() {
        return retry && useUsb.isSelected();
    }

    public void setUSB(String usb) {
        this.usb = usb;
    }

    public boolean getSelectedOther() {
        return other.isSelected();
    }

    public void listEnable() {
        table.setEnabled(true);
    }

    public void listDisable() {
        table.setEnabled(false);
    }

    public boolean getHasList() {
        return !scanning && !retry;
    }

    /**
     * True when a listed network or "other network" is chosen.
     */
    public boolean getHasSelected() {
        return getHasList() && (other.isSelected() || table.getSelectedRow() >= 0);
    }

    /**
     * The adapter type of the printer from the survey, "1" until a survey ended.
     */
    public String getAdapterType() {
        return type;
    }

    public String getSelectedSSID() {
        return sites.get(table.getSelectedRow()).getSSID();
    }

    public String getSelectedSecurity() {
        return sites.get(table.getSelectedRow()).getSecurity();
    }

    public String getSelectedChannel() {
        return sites.get(table.getSelectedRow()).getChannel();
    }

    public String getSelectedMode() {
        return sites.get(table.getSelectedRow()).getMode();
    }

    /**
     * Leaving back to printer selection: the next visit surveys again.
     */
    public void onBack() {
        starttimer = true;
    }
}
