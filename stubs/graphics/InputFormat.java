// Stand-in for CameraX's renderer input formats.
package graphics;

public enum InputFormat {
    DEFAULT,
    YUV
}
