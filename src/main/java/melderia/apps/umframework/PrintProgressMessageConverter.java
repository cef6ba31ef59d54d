/*
 * Builds a PrintProgressMessage from an XStream node tree. unmarshal steps through each child
 * element of the current node, parses the text of recognised elements into the matching message
 * field, and hands the inkLevels element to populateInkLevels. That method turns each of its
 * children into an InkLevels object through readItem, which delegates to the context's
 * convertAnother. Each helper is entered with the reader already on its parent element and leaves
 * it there, so the moveDown/moveUp pairs in the loops stay balanced.
 */
package melderia.apps.umframework;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.ArrayList;
import java.util.Collection;

import melderia.apps.tools.config.InkLevels;

/**
 * Read-only XStream converter. marshal throws, so this type cannot be written with it.
 */
public class PrintProgressMessageConverter implements Converter
{

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
    {
        PrintProgressMessage ppMessage = null;
        
        // A null reader or context yields null rather than an empty message.
        if (reader != null && context != null)
        {
            ppMessage = new PrintProgressMessage();
            
            // Names match case-insensitively. Unknown children are skipped, because moveUp still
            // runs for them.
            while (reader.hasMoreChildren())
            {
                // moveDown must come before getNodeName and getValue, which read the child now in
                // focus; every pass pairs it with the moveUp at the end of the loop.
                reader.moveDown();
                if (reader.getNodeName().equalsIgnoreCase("dialogId"))
                {
                    // Parses the text after the first 'x' as hex: "0x1F" gives 31. Text without
                    // 'x', or "0x" alone, throws ArrayIndexOutOfBoundsException.
                    ppMessage.dialogId = Long.parseLong(reader.getValue().split("x")[1], 16);
                }
                else if (reader.getNodeName().equalsIgnoreCase("queueName"))
                {
                    ppMessage.queueName = reader.getValue();
                }
                else if (reader.getNodeName().equalsIgnoreCase("jobId"))
                {
                    // Non-numeric text throws NumberFormatException.
                    ppMessage.jobId = Integer.valueOf(reader.getValue());
                    
                }
                else if (reader.getNodeName().equalsIgnoreCase("jobName"))
                {
                    ppMessage.jobName=reader.getValue();
                }
                else if (reader.getNodeName().equalsIgnoreCase("jobPercent"))
                {
                    // Parsed values are stored as they come, with no range check, so a percent of
                    // 150 or -5 is kept unchanged.
                    ppMessage.jobPercent=Integer.valueOf(reader.getValue());
                }
                else if (reader.getNodeName().equalsIgnoreCase("pageCount"))
                {
                    ppMessage.pageCount=Integer.valueOf(reader.getValue());
                }
                else if (reader.getNodeName().equalsIgnoreCase("pagePercent"))
                {
                    ppMessage.pagePercent=Integer.valueOf(reader.getValue());
                }
                else if (reader.getNodeName().equalsIgnoreCase("waitForComplete"))
                {
                    // Parsed as an integer, not a boolean, so text such as "true" throws
                    // NumberFormatException.
                    ppMessage.waitForComplete=Integer.valueOf(reader.getValue());
                }
                else if (reader.getNodeName().equalsIgnoreCase("printheadTech"))
                {
                    ppMessage.printheadTech=Integer.valueOf(reader.getValue());
                }
                else if (reader.getNodeName().equalsIgnoreCase("inkLevels"))
                {
                    // The reader is still on the inkLevels element here, so populateInkLevels
                    // loops over its children; afterwards the moveUp below leaves inkLevels
                    // itself.
                    this.populateInkLevels(reader, context, ppMessage);
                }
                reader.moveUp();
            }
        }
        
        return ppMessage;
    }

    public boolean canConvert(Class c)
    {
        // Exact class match, so subclasses are not handled.
        return PrintProgressMessage.class == c;
    }
    
    
    /**
     * Does nothing if the reader, context or message is null; otherwise each child of the current
     * element becomes one InkLevels entry, in document order.
     */
    protected void populateInkLevels(HierarchicalStreamReader reader, UnmarshallingContext context, PrintProgressMessage ppMessage)
    {
        if (reader != null && context != null && ppMessage != null)
        {
            // Stays empty; it only serves as the parent argument given to convertAnother.
            Collection collection = new ArrayList();
            
            while (reader.hasMoreChildren())
            {
                reader.moveDown();
                // Id is read before readItem moves the reader inside the child; a missing Id gives
                // null, and Integer.valueOf then throws NumberFormatException.
                String attribute = reader.getAttribute("Id");
                InkLevels inklevels = (InkLevels) this.readItem(reader, context, collection, InkLevels.class);
                inklevels.cartTypeId = Integer.valueOf(attribute);
                reader.moveUp();

                ppMessage.inkLevels.add(inklevels);
            }
        }
    }
    
    /**
     * Returns null if any argument is null; otherwise returns whatever convertAnother builds for
     * the given type.
     */
    protected Object readItem(HierarchicalStreamReader reader, UnmarshallingContext context, Collection collection, Class type)
    {
        Object obj = null;
        
        if (reader != null && context != null && collection != null && type != null)
        {
            // The caller has moved down into the item and moves up again after it.
            obj = context.convertAnother(collection, type);
        }

        return obj;
    }
}
