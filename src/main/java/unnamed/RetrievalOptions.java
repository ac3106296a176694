/*
 * Holds the state of a retrieval job (tier, status code, creation and completion dates, inventory
 * flag) and moves it to and from an option map and comma-separated text. applyOptions reads the
 * gjsc, gjcd, gir, glcd and grt keys after the base class has read its own, and toOptionString
 * writes the same keys back. The status helpers map codes to names, or move codes 5 and 4 back to
 * 1.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class RetrievalOptions  extends Transfer
{
    // retrieval tier
    short tier = 0;

    // status
    public short statusCode = 1;

    // job creation and completion dates
    Date creationDate = null;
    public Date completionDate = null;

    // inventory retrieval flag
    boolean inventoryRetrieval = false;

    public RetrievalOptions()
    {

        setType(EXTENSION_GLACIER_DOWNLOAD);
    }

    /**
     * Codes 0 to 5 map to fixed names; any other code, such as -1 or 6, gives N/A.
     */
    public static String describeStatus(short statusCode)
    {
        String desc = "";

        switch(statusCode)
        {
            case 0:
                desc = "Unknown";
                break;
            case 1:
                desc = "NotStarted";
                break;
            case 2:
                desc = "InProgress";
                break;
            case 3:
                desc = "Succeeded";
                break;
            case 4:
                desc = "Failed";
                break;
            case 5:
                desc = "Pooling";
                break;
            default:
                desc = "N/A";
                break;
        }

        return desc;
    }

    /**
     * Only status 5 is turned into 1; every other code is left unchanged.
     */
    public final void isBlocked()
    {
        // pooling -> not started
        if(this.statusCode == 5)
        {
            this.statusCode = 1;
        }
    }

    /**
     * Tiers outside 0 to 2, which applyOptions accepts from grt without checking, make this throw
     * IllegalArgumentException.
     */
    public final String getTierName()
    {
        switch(this.tier)
        {
            case 0:
            {
                return "Standard";
            }

            case 1:
            {
                return "Expedited";
            }

            case 2:
            {
                return "Bulk";
            }

            default:
            {
                throw new IllegalArgumentException("Unkown Tier: " + this.tier);
            }
        }
    }
    public final short getStatusCode()
    {
        return statusCode;
    }

    // failed -> not started
    public final void resetFailed()
    {
        // For status 4 the job id is cleared as well as the code being set to 1; other codes are
        // left untouched.
        if(this.statusCode == 4)
        {
            // define it as new
            this.setJobId(null);

            // reset it
            this.statusCode = 1;
        }
    }

    public final boolean isInventoryRetrieval()
    {
        return this.inventoryRetrieval;
    }

    @Override
    protected final void applyOptions(HashMap options)
    {
        super.applyOptions(options);

        // status code
        if(options.containsKey("gjsc"))
        {
            // Status and tier are parsed with 0 as the second argument and stored without any
            // range check.
            short value = LongParser.parseShort((String) options.get("gjsc"), (short) 0);

            this.statusCode = value;
        }

        // job creation date
        if(options.containsKey("gjcd"))
        {
            // Dates are stored as millisecond counts, the same form toOptionString writes through
            // getTime, so a date survives a round trip exactly.
            Long ms = LongParser.parseLong((String) options.get("gjcd"), 0L);

            this.creationDate = new Date(ms.longValue());
        }

        // inventory
        if(options.containsKey("gir"))
        {
            this.inventoryRetrieval = LongParser.parseBoolean((String) options.get("gir"), false);
        }

        // job completion date
        if(options.containsKey("glcd"))
        {
            Long ms = LongParser.parseLong((String) options.get("glcd"), 0L);

            this.completionDate = new Date(ms.longValue());
        }

        // retrieval tier
        if(options.containsKey("grt"))
        {
            short value = LongParser.parseShort((String) options.get("grt"), (short) 0);

            this.tier = value;
        }
    }

    @Override
    public final String toOptionString()
    {
        // Example: empty base text, status 3, no dates or inventory, and tier 2 give gjsc=3,grt=2;
        // tier 0 is left out.
        String text = "";

        text += super.toOptionString();

        // gjsc is always written, even at the default status 1, so every later comma check sees
        // non-empty text and adds its comma.
        if(text.length() > 0)
        {
            text += ",";
        }

        // job status code
        text += "gjsc=" + this.statusCode;

        // job creation date
        if(this.creationDate != null)
        {
            if(text.length() > 0)
            {
                text += ",";
            }

            String ms = Long.toString(this.creationDate.getTime());

            text += "gjcd=" + ms;
        }

        // inventory
        if(this.inventoryRetrieval)
        {
            if(text.length() > 0)
            {
                text += ",";
            }

            text += "gir=T";
        }

        // job completion date
        if(this.completionDate != null)
        {
            if(text.length() > 0)
            {
                text += ",";
            }

            String ms = Long.toString(this.completionDate.getTime());

            text += "glcd=" + ms;
        }

        // tier
        if(this.tier != 0)
        {
            if(text.length() > 0)
            {
                text += ",";
            }

            text += "grt=" + this.tier;
        }


        return text;
    }
}
