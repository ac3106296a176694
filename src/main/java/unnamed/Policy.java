package unnamed;

import java.io.Serializable;

/**
 * Represents a Zeus <code>policy</code> element in a parsed XML
 * <code>policies</code> document. See {@link PolicyDocument}.
 */
public interface Policy extends Serializable {
    /**
     * The name of the corresponding Zeus XML element for policies of this
     * type.
     */
    public static final String ZEUS_XML_NAME = "policy";

    /**
     * The names of the XML attributes of a policy element.
     */
    static final String[] ZEUS_ATTRIBUTES = {
        "limitToIpAddressCIDR",
        "name",
        "type",
        "description",
        "resourcePath",
        "privateKeyFile",
        "keyPairId",
        "subType"
    };

    /**
     * The names of the XML child elements of a policy element.
     */
    static final String[] ZEUS_ELEMENTS = {

        // no elements
    };

    /**
     * Retrieves the <code>limitToIpAddressCIDR</code> property of this
     * policy.
     */

    String getLimitToIpAddressCIDR();

    /**
     * Changes the <code>limitToIpAddressCIDR</code> property of this
     * policy.
     *
     * @param limitToIpAddressCIDR the new <code>limitToIpAddressCIDR</code>
     *                             property.
     */
    void setLimitToIpAddressCIDR(String limitToIpAddressCIDR);

    /**
     * Retrieves the <code>name</code> property of this
     * policy.
     */

    String getName();

    /**
     * Changes the <code>name</code> property of this
     * policy.
     *
     * @param name the new <code>name</code>
     *                             property.
     */
    void setName(String name);

    /**
     * Retrieves the <code>type</code> property of this
     * policy.
     */

    String getType();

    /**
     * Changes the <code>type</code> property of this
     * policy.
     *
     * @param type the new <code>type</code>
     *                             property.
     */
    void setType(String type);

    /**
     * Retrieves the <code>description</code> property of this
     * policy.
     */

    String getDescription();

    /**
     * Changes the <code>description</code> property of this
     * policy.
     *
     * @param description the new <code>description</code>
     *                             property.
     */
    void setDescription(String description);

    /**
     * Retrieves the <code>resourcePath</code> property of this
     * policy.
     */

    String getResourcePath();

    /**
     * Changes the <code>resourcePath</code> property of this
     * policy.
     *
     * @param resourcePath the new <code>resourcePath</code>
     *                             property.
     */
    void setResourcePath(String resourcePath);

    /**
     * Retrieves the <code>privateKeyFile</code> property of this
     * policy.
     */

    String getPrivateKeyFile();

    /**
     * Changes the <code>privateKeyFile</code> property of this
     * policy.
     *
     * @param privateKeyFile the new <code>privateKeyFile</code>
     *                             property.
     */
    void setPrivateKeyFile(String privateKeyFile);

    /**
     * Retrieves the <code>keyPairId</code> property of this
     * policy.
     */

    String getKeyPairId();

    /**
     * Changes the <code>keyPairId</code> property of this
     * policy.
     *
     * @param keyPairId the new <code>keyPairId</code>
     *                             property.
     */
    void setKeyPairId(String keyPairId);

    /**
     * Retrieves the <code>subType</code> property of this
     * policy.
     */

    String getSubType();

    /**
     * Changes the <code>subType</code> property of this
     * policy.
     *
     * @param subType the new <code>subType</code>
     *                             property.
     */
    void setSubType(String subType);

}
