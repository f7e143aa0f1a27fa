package app.config2;

import java.io.Serializable;

/**
 * Key of a PRGNAME row: CONFIGNAME and EXTENSION. Index 0 of changedFlags is CONFIGNAME, index 1
 * is EXTENSION.
 */
public class ProgramKey extends data.DataObject
               implements Cloneable, Serializable
{
   private String configName;
   private String extension;
   
   boolean[] changedFlags = {false, false};
   
   public ProgramKey()
   {
   }
   
   /**
    * Loads a value without flagging it; a change event fires only while notifications are enabled.
    */
   void setConfigName(String col)
   {
      if(notifyEnabled)
      {
         String oldValue = this.configName;
         this.configName = col;
         listener.fireChange("configname", oldValue, col);
      }
      else
         this.configName = col;
   }
   
   void setExtension(String col)
   {
      if(notifyEnabled)
      {
         String oldValue = this.extension;
         this.extension = col;
         listener.fireChange("extension", oldValue, col);
      }
      else
         this.extension = col;
   }
   
   public Object clone()
   {
      ProgramKey o = new ProgramKey();
      o.configName = this.configName;
      o.extension = this.extension;
      return o;
   }
   
   public boolean equals(Object obj)
   {
      if(!(obj instanceof ProgramKey))
         return false;
      ProgramKey o2 = (ProgramKey) obj;
      if(this.configName == null ? o2.configName != null : !this.configName.equals(o2.configName))
         return false;
      return this.extension == null ? o2.extension == null : this.extension.equals(o2.extension);
   }
   
   public int hashCode()
   {
      int h = configName == null ? 0 : configName.hashCode();
      return 31 * h + (extension == null ? 0 : extension.hashCode());
   }
   
   public String getConfigName()
   {
      return configName;
   }
   
   public String getExtension()
   {
      return extension;
   }
   
   /**
    * The user-facing setter of CONFIGNAME: flags the column and marks the key modified.
    */
   public void setDescription(String col)
   {
      String oldValue = this.configName;
      changedFlags[0] = true;
      this.configName = col;
      this.setModified(true);
      listener.fireChange("configname", oldValue, col);
   }
   
   /**
    * The user-facing setter of EXTENSION.
    */
   public void setDirectory(String col)
   {
      String oldValue = this.extension;
      changedFlags[1] = true;
      this.extension = col;
      this.setModified(true);
      listener.fireChange("extension", oldValue, col);
   }
   
   /**
    * Clearing also resets both column flags.
    */
   public void setModified(boolean b)
   {
      if(!b)
         for(int i = 0; i < changedFlags.length; i++)
            changedFlags[i] = false;
      super.setModified(b);
   }
}
