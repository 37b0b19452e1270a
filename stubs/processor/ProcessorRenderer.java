// Stand-in for CameraX's surface processor, which renders through its own GL renderer.
package processor;

import effect.EffectRenderer;

public class ProcessorRenderer extends EffectRenderer {
}
