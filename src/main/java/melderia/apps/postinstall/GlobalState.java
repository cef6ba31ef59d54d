/*
 * Process-wide singleton holding a simulation flag and whether to use an IP network, with that
 * network's address. getInstance creates the instance on its first call.
 */
package melderia.apps.postinstall;

public class GlobalState
{
   private static GlobalState m_instance = null;
   private boolean m_simulation = false;
   private int m_taskCount = 0;
   public boolean m_useIP = false;
   public String  m_ipaddr;
   
   public static GlobalState getInstance()
   {
      if (m_instance == null)
         m_instance = new GlobalState();
      
      return m_instance;
   }
   
   public void setSimulation(boolean b)
   {
      m_simulation = b;
   }
   
   public boolean isSimulation()
   {
      return m_simulation;
   }
   
   /**
    * Returns false on every call.
    */
   public boolean waitpendingtasks()
   {
      return false;
   }

}
