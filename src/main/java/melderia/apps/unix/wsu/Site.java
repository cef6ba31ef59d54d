/*
 * Holds one scanned network's name, signal strength, security, channel and mode as fixed strings
 * and picks status icons for the signal and security. Each icon is loaded from a class-path image
 * on its first request and cached in a field.
 */
package melderia.apps.unix.wsu;

import javax.swing.ImageIcon;

/**
 * The Site.
 */
public class Site {
	
	   private final String ssid;
	   private final String security;
	   private final String strength;
	   private final String channel;
	   private final String mode;
	   private ImageIcon image_strength;
	   private ImageIcon image_security;
	
	   public Site(String SSID, String STRENGTH, String SECURITY, String CHANNEL, String MODE) {
		   ssid = SSID;
		   strength = STRENGTH;
		   security = SECURITY;
           channel = CHANNEL;
           mode = MODE;
	   }
	   
	   public String getSSID(){
	      return ssid;
	   }
	   
	   public String getStrength(){
	      return strength;
	   }

	   public String getSecurity(){
	      return security;
	   }

	   public String getChannel(){
	      return channel;
	   }

	   public String getMode(){
	      return mode;
	   }
	   	   
	   /**
	    * Get the signal strength image
	    */
	   public ImageIcon getSignalImage(){
          String img;		      
    
          // Strength must be an integer string; anything else makes parseInt throw
          // NumberFormatException.
          int sigStrength = Integer.parseInt(strength);
   
          // Strength falls into steps of 20, and lower values pick higher-numbered images: 15
          // gives strength5, 45 gives strength3, and 80 or more gives strength1.
          if (sigStrength < 20){
             img = "images/strength5.png";
          } else if (sigStrength < 40) {
             img = "images/strength4.png";
          } else if (sigStrength < 60) {
             img = "images/strength3.png";
          } else if (sigStrength < 80) {
             img = "images/strength2.png";
          } else {
             img = "images/strength1.png";
          }
          // Because strength is final, the chosen path is the same on every call, so the first
          // loaded icon is reused.
          if ( image_strength == null ) {
            image_strength = new ImageIcon(getClass().getResource(img));
          }
		  return image_strength;
	   }
	   
	   /**
	    * Get the Security MODE image
	    */
	   public ImageIcon getSecurityImage(){
          String img ;		      
    
          // Only the exact value "None" gets an unsecured icon; any other value, such as "On" or
          // "WPA", gets a secured one. Only a mode of exactly "Managed" gets a Managed icon; every
          // other mode gets an Ad-hoc one.
          if (security.equals("None")){
             if (mode.equals("Managed")){
                img = "images/Managed.png";
             } else {
                img = "images/Ad-hoc.png";
             }
          } else {
             if (mode.equals("Managed")){
                img = "images/Managed-secured.png";
             } else {
                img = "images/Ad-hoc-secured.png";
             }
          }
          if ( image_security == null ) {
            image_security = new ImageIcon(getClass().getResource(img));
          }
		  return image_security;
	   }
		   
}
