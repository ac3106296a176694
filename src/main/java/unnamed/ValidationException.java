/*
 * A checked exception carrying an optional message and nothing else.
 */
package unnamed;

import java.io.Serializable;

public final class ValidationException extends Exception implements Serializable
{
	public ValidationException()
	{
		super();
	}

	public ValidationException(String message)
	{
		super(message);
	}
}
