// Stand-in for the BidMachine SDK's rendering task permission protobuf message.
package io.bidmachine.protobuf.rendering;

import java.util.List;

public class RenderingTaskPermission
{
    public static RenderingTaskPermission parseFrom(byte[] data)
    {
        return null;
    }

    public Response getResponse()
    {
        return null;
    }

    public static class Response
    {
        public List<Rendering.Phase.Event.Task> getEventTasksList()
        {
            return null;
        }
    }
}
