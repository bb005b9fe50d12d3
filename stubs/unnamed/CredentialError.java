// Stand-in for androidx.credentials' GetCredentialException.
package unnamed;

public final class CredentialError extends Exception
{
    /**
     * This stub holds the type as a byte, while androidx.credentials' GetCredentialException holds
     * it as a string.
     */
    public final byte type;

    public CredentialError(String message, byte type)
    {
        super(message);
        this.type = type;
    }
}
