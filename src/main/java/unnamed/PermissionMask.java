/*
 * Reads one permission source, a recursive flag and a priority from an option map, and writes them
 * back as comma-separated key=value text. applyOptions lets the Transfer base class read its keys
 * first and then checks chp, s3p, gsp and jcp in that order. toOptionString starts from the base
 * class text and appends source, rec and pi entries, each only when it differs from the empty or
 * default case. Both methods share source2, recursive and priority, so a mask filled by
 * applyOptions can be turned back into text.
 */
package unnamed;

import java.util.HashMap;

// permission mask options
public final class PermissionMask extends Transfer
{
    // the permission source: chp, s3p, gsp or jcp
    public RemotePermission source2 = null;

    // priority
    public short priority = 5;

    // whether the permission applies recursively
    public boolean recursive = false;

    /**
     * Tags the transfer with the EXTENSION_TYPE_CHMOD type before any options are applied.
     */
    public PermissionMask()
    {
        setType(EXTENSION_TYPE_CHMOD);
    }

    @Override
    public final void applyOptions(HashMap options)
    {
        super.applyOptions(options);

        // The else-if chain means only the first present key counts: a map holding both chp and
        // gsp yields a chp source, and the gsp value is ignored.
        RemotePermission source = null;

        // chp
        if (options.containsKey("chp"))
        {
            ChpPermission chp = ChpPermission.create();
            // set the value
            chp.setValue((String) options.get("chp"));

            // cast the mask
            source = chp;
        }
        // s3p
        else if (options.containsKey("s3p"))
        {
            S3Permission s3p = S3Permission.create();

            // poi and pod are read only for s3p and gsp sources; a missing pod falls back to poi,
            // so poi=a alone gives a PoiPod of (a, a).
            if (options.containsKey("poi"))
            {
                String poi = (String) options.get("poi");
                String pod = (String) options.get("pod");

                s3p.setPoiPod(new PoiPod(poi, pod != null ? pod : poi));
            }

            // set the value
            s3p.setValue((String) options.get("s3p"));

            // cast the mask
            source = s3p;
        }
        // -- GSP
        else if (options.containsKey("gsp"))
        {
            GspPermission gsp = GspPermission.create();

            if (options.containsKey("poi"))
            {
                String poi = (String) options.get("poi");
                String pod = (String) options.get("pod");

                gsp.setPoiPod(new PoiPod(poi, pod != null ? pod : poi));
            }

            // set the value
            gsp.setValue((String) options.get("gsp"));

            // cast the mask
            source = gsp;
        }
        // jcp
        else if (options.containsKey("jcp"))
        {
            JcpPermission jcp = JcpPermission.create();
            // set the value
            jcp.setValue((String) options.get("jcp"));

            // cast the mask
            source = jcp;
        }

        RemotePermission origin = null;

        // With none of the four keys present, source2 is set to null, replacing any earlier
        // source, an error is logged, and toOptionString then writes no source entry.
        if (source == null)
        {
            PermissionMask.log.error("Permission mask is not found");
        }
        else
        {
            origin = source;
        }

        this.source2 = origin;

        // recurvisely? optional
        if (options.containsKey("rec"))
        {
            // A missing rec or pi key leaves recursive or priority unchanged, which is false and 5
            // on a new mask.
            this.recursive = LongParser.parseBoolean((String) options.get("rec"), false);
        }

        // priority
        if (options.containsKey("pi"))
        {
            // pi is parsed with 2 as the second argument, while the field starts at 5 and only a
            // value other than 5 is written back.
            this.priority = LongParser.parseShort((String) options.get("pi"), (short) 2);
        }
    }

    /**
     * The source entry is written only when the value is non-empty. If super.toOptionString()
     * returns "", the source entry is written without a leading delimiter.
     */
    @Override
    public final String toOptionString()
    {
        String text = "";

        // Each later entry gets a leading comma only when text is already non-empty, so the result
        // never starts with a comma.
        text += super.toOptionString();

        // source RemotePermission and value
        if (source2 != null)
        {
            // A null or empty value drops the whole source entry, including any poi and pod.
            String value = source2.getValue();

            // only appended when the value is non-empty
            if (value != null && value.length() > 0)
            {
                // add delimit
                if (text.length() > 0)
                {
                    text += ",";
                }

                if (source2 instanceof GspPermission)
                {
                    text += "gsp=" + value;

                    GspPermission gsp = (GspPermission) source2;

                    if (gsp.getPoiPod() != null)
                    {
                        // pod is written only after a non-null poi, so a PoiPod holding only pod
                        // writes neither; both pass through LongParser.encode, while the value
                        // itself is written as is.
                        String poi = gsp.getPoiPod().poi;
                        String pod = gsp.getPoiPod().pod;

                        // poi and pod
                        if (poi != null)
                        {
                            text += ",";
                            text += "poi=" + LongParser.encode(poi);

                            if (pod != null)
                            {
                                text += ",";
                                text += "pod=" + LongParser.encode(pod);
                            }
                        }
                    }
                }
                else if (source2 instanceof S3Permission)
                {
                    text += "s3p=" + value;

                    S3Permission gsp = (S3Permission) source2;

                    if (gsp.getPoiPod() != null)
                    {
                        String poi = gsp.getPoiPod().poi;
                        String pod = gsp.getPoiPod().pod;

                        // poi and pod
                        if (poi != null)
                        {
                            text += ",";
                            text += "poi=" + LongParser.encode(poi);

                            if (pod != null)
                            {
                                text += ",";
                                text += "pod=" + LongParser.encode(pod);
                            }
                        }
                    }
                }
                else if (source2 instanceof JcpPermission)
                {
                    text += "jcp=" + value;
                }
                else
                {
                    // Any RemotePermission that is not gsp, s3p or jcp is written as chp.
                    text += "chp=" + value;
                }
            }
        }

        if (recursive)
        {
            if (text.length() > 0)
            {
                text += ",";
            }

            // rec appears only as rec=T and only when recursive is true; false is never written.
            text += "rec=T";
        }

        // Example: empty base text, a chp source with value 755, recursive true and priority 5
        // give chp=755,rec=T; priority 3 would add ,pi=3.
        if (priority != 5)
        {
            if (text.length() > 0)
            {
                text += ",";
            }

            text += "pi=" + priority;
        }

        return text;
    }
}
