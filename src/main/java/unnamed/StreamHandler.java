/*
 * Declares callbacks for processing byte ranges at offsets, resetting, computing spans and
 * checking completion.
 */
package unnamed;

public
interface StreamHandler
{
   void 
   process(
      ByteRange input,
      long offset);
     
   void reset();
   
   long
   compute(
      long start,
      long size);
   
   boolean
   isFinished();
      
   boolean
   needsMore(long max)
      throws
      CancelledException;
   
   void
   finish();
}
