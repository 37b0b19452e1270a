// Stand-in for CameraX's PreviewView.ScaleType, under its compiled name.
package P;

public enum i {
    FILL_CENTER
}
