/*
 * Reads the body of a SensorBinder XML element from a pull parser, collecting Variable names by
 * index. At the closing tag, it asks the owner's sensor controller to start a sensor of the
 * element's type with those names.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

final public class SensorBinderParser {
    /**
     * Created once in the constructor with four slots, so slots without a Variable stay null and
     * names from earlier calls persist.
     */
    public String[] variableNames;

   public AnimationFrameSet owner;

   public SensorBinderParser(AnimationFrameSet owner) {
      this.owner = owner;
      this.variableNames = new String[4];
   }

   public final boolean parseSensorBinder(XmlPullParser xmlPullParser) {
      // The type attribute must be read now, while the parser still sits on the SensorBinder start
      // tag.
      String type = xmlPullParser.getAttributeValue((String)null, "type");

      try {
         while(true) {
            while(true) {
               int event = xmlPullParser.next();
               // Codes 1, 2 and 3 are XmlPullParser's END_DOCUMENT, START_TAG and END_TAG;
               // reaching the document end before the closing tag returns false.
               if (event == 1) {
                  return false;
               }

               if (event == 2) {
                  if (xmlPullParser.getName().equals("Variable")) {
                     String[] names = this.variableNames;
                     String index = xmlPullParser.getAttributeValue((String)null, "index");
                     // A non-numeric index, or one outside 0 to 3, throws, and the catch below
                     // turns that into a false result.
                     int position = Integer.parseInt(index);
                     String name = xmlPullParser.getAttributeValue((String)null, "name");
                     names[position] = name;
                  }
               } else if (event == 3 && xmlPullParser.getName().equals("SensorBinder")) {
                  MediaSensorController controller = (MediaSensorController) this.owner.sensorController;
                  String[] names = this.variableNames;
                  controller.startSensor(type, names);
                  return true;
               }
            }
         }
      } catch (Exception e) {
         // Any failure, including parser I/O errors, is printed and reported as false without
         // starting a sensor.
         e.printStackTrace();
         return false;
      }
   }
}
