package coil.base;

public final class R$id
{
	/**
	 * Generated resource ID. It must match the ID in the packaged resource table.
	 */
	public static int coil_request_manager = 2131296476;

	private R$id()
	{
	}
}
