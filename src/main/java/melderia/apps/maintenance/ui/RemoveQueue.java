/*
 * Swing confirmation dialog for deleting one print queue by name. Yes hides the window, passes the
 * queue name to toolsProxy.lpAdmin_deleteQueue, sets bRemoveFlag and disposes; No clears the flag
 * and disposes. showDialog shows the window and returns the flag. That flag reflects the user's
 * choice only when the dialog was built modal, because only then does setVisible block until
 * dispose.
 */
package melderia.apps.maintenance.ui;

import melderia.apps.postinstall.toolsProxy;

/**
 * Asks the user whether to delete a print queue.
 */
public class RemoveQueue extends javax.swing.JDialog {
    
    /**
     * Queue name passed to the delete call; only the three-argument constructor sets it.
     */
    private String strQueueName = "";
    /**
     * This becomes true only after Yes is clicked and the delete call returns without throwing;
     * closing the window or clicking No leaves it false.
     */
    private boolean bRemoveFlag = false;
    
    /** Creates new form RemoveQueue
     * @param parent
     * @param modal **/
    public RemoveQueue(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    /** Creates new form RemoveQueue
     * @param parent
     * @param modal
     * @param strQueueName **/    
    public RemoveQueue(java.awt.Frame parent, boolean modal , String strQueueName ) 
    {
        super(parent, modal);
        this.strQueueName  = strQueueName ;
        initComponents();
    }        
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        noButton = new javax.swing.JButton();
        yesButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title comes from a different bundle than the label and button texts below.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/LxkPrinterToolBox");
        setTitle(bundle.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(null);

        jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
        java.util.ResourceBundle queueBundle = java.util.ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/RemoveQueue");
        jLabel1.setText(queueBundle.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 20, 435, 50);

        noButton.setFont(new java.awt.Font("Dialog", 1, 14));
        noButton.setText(queueBundle.getString("noButton.text")); // NOI18N
        noButton.setName("noButton"); // NOI18N
        noButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noButtonActionPerformed(evt);
            }
        });
        getContentPane().add(noButton);
        noButton.setBounds(375, 100, 80, 30);

        yesButton.setFont(new java.awt.Font("Dialog", 1, 14));
        yesButton.setText(queueBundle.getString("yesButton.text")); // NOI18N
        yesButton.setName("yesButton"); // NOI18N
        yesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yesButtonActionPerformed(evt);
            }
        });
        getContentPane().add(yesButton);
        yesButton.setBounds(275, 100, 80, 30);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 475 by 173 window; on a 1920 by 1080 screen, for example, it lands at x 722,
        // y 453.
        setBounds((screenSize.width-475)/2, (screenSize.height-173)/2, 475, 173);
    }// </editor-fold>//GEN-END:initComponents

    private void noButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_noButtonActionPerformed
    {//GEN-HEADEREND:event_noButtonActionPerformed
             bRemoveFlag = false ;
             dispose();                
    }//GEN-LAST:event_noButtonActionPerformed

    private void yesButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_yesButtonActionPerformed
    {//GEN-HEADEREND:event_yesButtonActionPerformed
            // The dialog is hidden before the delete call so it is gone while the call runs. If
            // the call throws, bRemoveFlag stays false and dispose is not reached.
            setVisible(false);           
            toolsProxy.lpAdmin_deleteQueue( strQueueName);   
            bRemoveFlag = true ;
            dispose();   
    }//GEN-LAST:event_yesButtonActionPerformed
    
    /**
     * shows the dialog.
     * @return true if the queue was removed
     */
    public boolean showDialog()
    {
        // For a modal dialog this blocks until a button or the close box disposes the window; a
        // modeless one returns at once, still holding false.
        this.setVisible(true);
        return bRemoveFlag ;
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Stand-alone preview using the two-argument constructor, so strQueueName keeps
                // its initial value; closing the window by its close box exits the JVM.
                RemoveQueue dialog = new RemoveQueue(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton noButton;
    private javax.swing.JButton yesButton;
    // End of variables declaration//GEN-END:variables
    
}
